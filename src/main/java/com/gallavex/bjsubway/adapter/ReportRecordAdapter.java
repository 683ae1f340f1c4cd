/*
 * Lists a volunteer's report records. Each row shows the station, the occurrence date shortened to
 * a two-digit-year day, the event type, the points earned and the review status. `setList`
 * replaces the data and redraws. `getView` reuses rows through the `Holder` tag and reads
 * everything from the record at that position. `statusIdToName` turns the status code into a label
 * and also recolors the status view, so status text and color are set together on every bind.
 */
package com.gallavex.bjsubway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.bean.ReportInfoListBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReportRecordAdapter extends BaseAdapter {
	/**
	 * The ".0" is literal, so an input must end in ".0" to parse.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0");
	/**
	 * The two-digit year keeps the date column short.
	 */
	SimpleDateFormat sdf2 = new SimpleDateFormat("yy-MM-dd");
	private List<ReportInfoListBean.ReportInfoBean> mList;
	Context context;
	private LayoutInflater mInflater;

	class Holder {
		TextView item_station;
		TextView item_date;
		TextView item_type;
		TextView item_point;
		TextView item_status;
	}

	public ReportRecordAdapter(Context context) {
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setList(List<ReportInfoListBean.ReportInfoBean> list) {
		mList = list;
		notifyDataSetChanged();
	}

	public List<ReportInfoListBean.ReportInfoBean> getList() {
		return mList;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public ReportInfoListBean.ReportInfoBean getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows share ID 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder viewHolder = null;
		if (convertView == null) {
			viewHolder = new Holder();
			convertView = mInflater.inflate(
					R.layout.activity_volunteer_report_record_item, null);
			viewHolder.item_station = (TextView) convertView
					.findViewById(R.id.activity_volunteer_report_record_item_station);
			viewHolder.item_date = (TextView) convertView
					.findViewById(R.id.activity_volunteer_report_record_item_date);
			viewHolder.item_type = (TextView) convertView
					.findViewById(R.id.activity_volunteer_report_record_item_type);
			viewHolder.item_point = (TextView) convertView
					.findViewById(R.id.activity_volunteer_report_record_item_point);
			viewHolder.item_status = (TextView) convertView
					.findViewById(R.id.activity_volunteer_report_record_item_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Holder) convertView.getTag();
		}
		// A blank date is shown when parsing fails, which also clears a recycled row's old date.
		String dateText = "";
		try {
			Date date = sdf.parse(mList.get(position).getOccurDate());
			dateText = sdf2.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		viewHolder.item_station.setText(mList.get(position).getStationName());
		viewHolder.item_date.setText(dateText);
		viewHolder.item_type.setText(mList.get(position).getEventType());
		// Points show only for approved reports. For example, an integral of 5 with status
		// "succAudit" displays "+5", and any other status displays "-".
		viewHolder.item_point.setText(((mList.get(position).getStatus().equals("succAudit"))?"+"+mList.get(position).getIntegral():"-"));
		// Called on every bind so a recycled row's color is overwritten along with its label.
		viewHolder.item_status.setText(statusIdToName(mList.get(position)
				.getStatus(),viewHolder.item_status));

		return convertView;
	}

	private String reportTypeIdToName(String object) {
		String result = null;
		if ("video".equals(object)) {
			result = "视频";
		} else if ("video".equals(object)) {
			result = "图片";
		} else if ("video".equals(object)) {
			result = "文本";
		} else {
			result = "文本";
		}
		return result;
	}

	/**
	 * Maps pending, succAudit and failAudit to their labels and text colors. Any other value,
	 * including null, falls to the pending label and color, since `equals` on a literal returns
	 * false for null.
	 */
	private String statusIdToName(String object,TextView textView) {
		String result = null;
		if ("pending".equals(object)) {
			result = "待审核";
			textView.setTextColor(context.getResources().getColor(R.color.textcolor2));
		} else if ("succAudit".equals(object)) {
			result = "已通过";
			textView.setTextColor(context.getResources().getColor(R.color.textcolor12));
		} else if ("failAudit".equals(object)) {
			result = "未通过";
			textView.setTextColor(context.getResources().getColor(R.color.textcolor11));
		} else {
			result = "待审核";
			textView.setTextColor(context.getResources().getColor(R.color.textcolor2));
		}
		return result;
	}
}
