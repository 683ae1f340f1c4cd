/*
 * Shows picked media files in a `RecyclerView`, with each row's display name and a thumbnail.
 * Binding starts a `LoadImageTask` that decodes an 80dp thumbnail in the background for image or
 * video types, then sets it only if the row's view still carries that task in its tag. Row clicks
 * go to an `AdapterView.OnItemClickListener` set from outside. `setmList` supplies the data, and a
 * null list counts as empty.
 */
package com.gallavex.bjsubway.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.core.util.ScreenUtils;
import com.bm.core.util.logger.BitmapHelp;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.model.Media;

import java.lang.ref.WeakReference;
import java.util.List;

public class MultiSelecterAdapter extends
		RecyclerView.Adapter<MultiSelecterAdapter.NormalTextViewHolder> {

	private final Context mContext;

	private final LayoutInflater mLayoutInflater;

	private List<Media> mList;
	
	ArrayMap<String, WeakReference<Bitmap>> mBitmapMap;
	
	public MultiSelecterAdapter(Context context) {
		super();
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		mBitmapMap  = new ArrayMap<String, WeakReference<Bitmap>>();
	}

	public static class NormalTextViewHolder extends RecyclerView.ViewHolder {
		TextView mTextView;
		ImageView mIV_Preview;
		View mRootView;

		NormalTextViewHolder(View view) {
			super(view);
			mRootView = view;
			mTextView = (TextView) view
					.findViewById(R.id.multi_selecter_activity_item_display);
			mIV_Preview = (ImageView) view
					.findViewById(R.id.multi_selecter_activity_item_preview);
		}
	}

	@Override
	public NormalTextViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Inflates against the parent for correct layout params but does not attach, as
		// `RecyclerView` adds the view itself.
		View mRootView = mLayoutInflater.inflate(
				R.layout.multi_selecter_activity_item, parent, false);
		return new NormalTextViewHolder(mRootView);
	}

	@Override
	public void onBindViewHolder(NormalTextViewHolder holder, final int position) {
		holder.mTextView.setText(mList.get(position).getDisplayName());
		// A new task runs on every bind, so thumbnails are decoded off the UI thread. The view is
		// tagged with its latest task, so a task started for an earlier row leaves it alone.
		LoadImageTask loadImageTask = new LoadImageTask(mList.get(position).getPath(), mList.get(position).getType(), holder.mIV_Preview);
		holder.mIV_Preview.setTag(loadImageTask);
		// The string argument is ignored by `doInBackground`.
		loadImageTask.execute("");
		holder.mRootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is the one captured at bind time. A listener must be set before any
				// row is clicked, since this calls it without a null check. The parent argument is
				// null and the id equals the position.
				getOnItemClickListener().onItemClick(null, v, position, position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}

	/**
	 * Replaces the whole list and redraws every row.
	 */
	public void setmList(List<Media> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	public List<Media> getList() {
		return mList;
	}

	private AdapterView.OnItemClickListener mOnItemClickListener;

	public AdapterView.OnItemClickListener getOnItemClickListener() {
		return mOnItemClickListener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	/**
	 * Carries the file path, media type and target view from bind time into the background decode.
	 */
	private class LoadImageTask extends AsyncTask<String, Integer, Bitmap> {
		
		String mPath;
		ImageView mImageView;
		int mType;
		
		public LoadImageTask(String path, int type,  ImageView iv) {
			mPath = path;
			mImageView = iv;
			mType = type;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap resizedBitmap = null;
			// Any type other than these two yields null, which clears the image view.
			if(mType == Media.TYPE_IMAGE) {// image
				// Both dimensions are 80dp converted to pixels, so thumbnails are bounded by the
				// same square for images and videos.
				resizedBitmap = BitmapHelp.getImageThumbnail(mPath, 
						ScreenUtils.dpToPxInt(80), ScreenUtils.dpToPxInt(80));
			}else if(mType == Media.TYPE_VIDEO) {// video
				resizedBitmap = BitmapHelp.getVideoThumbnail(mPath, 
						ScreenUtils.dpToPxInt(80), ScreenUtils.dpToPxInt(80), -1);
			}
			return resizedBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Only the task of the row the view shows now sets it, and a null result clears the
			// thumbnail of the row it showed before.
			if(mImageView.getTag() == this) {
				mImageView.setImageBitmap(result);
			}
		}
	}
}
