/*
 * Backs a list of wrongly answered exam questions. Each row shows the question's topic, the text
 * of the option the user picked, and the text of the option marked correct. `setList` swaps in the
 * list and asks the view to redraw. `getView` then builds a row or reuses one through the `Holder`
 * stored in its tag, and scans that question's options to fill the two answer fields.
 */
package com.gallavex.bjsubway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.model.QuestionBean;

import java.util.List;

public class ActivityExamErrorListAdapter extends BaseAdapter {
	private List<QuestionBean> mList;
	Context context;
	private LayoutInflater mInflater;

	/**
	 * Caches the row's three text views so a recycled row skips the `findViewById` lookups.
	 */
	class Holder {
		TextView item_title;
		TextView item_error;
		TextView item_ok;
	}

	public ActivityExamErrorListAdapter(Context context) {
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setList(List<QuestionBean> list) {
		mList = list;
		notifyDataSetChanged();
	}

	public List<QuestionBean> getList() {
		return mList;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public QuestionBean getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports ID 0, so IDs do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder viewHolder = null;
		if (convertView == null) {
			viewHolder = new Holder();
			convertView = mInflater.inflate(
					R.layout.activity_exam_error_list_item, null);
			viewHolder.item_title = (TextView) convertView
					.findViewById(R.id.activity_exam_error_list_item_title);
			viewHolder.item_error = (TextView) convertView
					.findViewById(R.id.activity_exam_error_list_item_error);
			viewHolder.item_ok = (TextView) convertView
					.findViewById(R.id.activity_exam_error_list_item_ok);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Holder) convertView.getTag();
		}
		viewHolder.item_title.setText(mList.get(position).getTopic());
		String errorResult = null;
		String okResult = null;
		// One pass over the options fills both answers. If several options match, the last match
		// wins.
		for(int i =0 ;i<mList.get(position).getOption().size();i++){
			if(mList.get(position).getUserAnswer().equals(mList.get(position).getOption().get(i).getOptionID())){
				errorResult = mList.get(position).getOption().get(i).getContent();
			}
			// An `ISAnswer` of "1" marks the correct option.
			if("1".equals(mList.get(position).getOption().get(i).getISAnswer())){
				okResult = mList.get(position).getOption().get(i).getContent();
			}
		}
		// If no option matched, the value stays null and the field shows no text, so a recycled
		// row does not keep the previous question's answers.
		viewHolder.item_error.setText(errorResult);
		viewHolder.item_ok.setText(okResult);
		return convertView;
	}
}
