/*
 * Lists footprint records as a two-sided timeline. Each row shows an address and a sign date,
 * placed to the left of a central line on even positions and to the right on odd ones. `setList`
 * replaces the data and redraws. `getView` reuses rows through the `Holder` tag and rebuilds the
 * layout rules on every bind. The date is parsed with one pattern and reformatted with the other,
 * so both formats are shared by all rows.
 */
package com.gallavex.bjsubway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.core.util.ScreenUtils;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.model.FootPrintBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FootmarkAdapter extends BaseAdapter {
	/**
	 * The ".0" is literal text, so an input string must end in ".0" to parse.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0");
	/**
	 * Output keeps only year, month and day.
	 */
	SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
	private List<FootPrintBean> mList;
	Context context;
	private LayoutInflater mInflater;

	class Holder {
		TextView item_date;
		TextView item_text;
	}

	public FootmarkAdapter(Context context) {
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setList(List<FootPrintBean> list) {
		mList = list;
		notifyDataSetChanged();
	}

	public List<FootPrintBean> getList() {
		return mList;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public FootPrintBean getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder viewHolder = null;
		if (convertView == null) {
			viewHolder = new Holder();
			convertView = mInflater.inflate(
					R.layout.activity_volunteer_footmark_item, null);
			viewHolder.item_text = (TextView) convertView
					.findViewById(R.id.activity_train_text_item_txt);
			viewHolder.item_date = (TextView) convertView
					.findViewById(R.id.activity_train_text_item_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Holder) convertView.getTag();
		}
		// Stays empty when parsing fails, so the row shows a blank date rather than stale text.
		String dateText = "";
		try {
			Date date = sdf.parse(mList.get(position).getSignDate());
			dateText = sdf2.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		viewHolder.item_text.setText(mList.get(position).getAddress());
		viewHolder.item_date.setText(dateText);

		// New params are made on every bind. A recycled row would otherwise keep the side rule
		// from its earlier position along with the new one.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Position 0 goes left, 1 right, 2 left, and so on.
		if (position % 2 == 1) {// 右边
			params.addRule(RelativeLayout.RIGHT_OF,
					R.id.activity_train_text_item_line);
			textParams.addRule(RelativeLayout.RIGHT_OF,
					R.id.activity_train_text_item_line);
		} else {// 左边
			params.addRule(RelativeLayout.LEFT_OF,
					R.id.activity_train_text_item_line);
			textParams.addRule(RelativeLayout.LEFT_OF,
					R.id.activity_train_text_item_line);
		}

		// Only the date gets the 8dp top margin. The text is positioned below the date instead.
		params.topMargin = ScreenUtils.dpToPxInt(8);

		textParams.addRule(RelativeLayout.BELOW,
				R.id.activity_train_text_item_date);

		viewHolder.item_date.setLayoutParams(params);// 设置摆放位置
		viewHolder.item_text.setLayoutParams(textParams);// 设置摆放位置

		return convertView;
	}
}
