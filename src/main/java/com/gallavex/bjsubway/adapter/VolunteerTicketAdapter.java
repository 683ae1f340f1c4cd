/*
 * Feeds a ListView-style list of ticket records, showing each one's received date, station name
 * and count. setList replaces the list and refreshes it. getView recycles row views through a
 * Holder tag and rewrites the stored timestamp as a date only.
 */
package com.gallavex.bjsubway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.model.VolunteerTicketBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VolunteerTicketAdapter extends BaseAdapter{

	/**
	 * Null until setList is called, and getCount treats null as empty.
	 */
	private List<VolunteerTicketBean> mList;
    private LayoutInflater mInflater;
    Context context;
    /**
     * sdf parses the stored timestamp, whose seconds must be followed by a literal ".0"; sdf2
     * formats just the year, month and day.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
	
    public VolunteerTicketAdapter(Context context){
    	this.context = context;
    	mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
	public void setList(List<VolunteerTicketBean> list){
		this.mList = list;
		notifyDataSetChanged();
	}
	
	public List<VolunteerTicketBean> getList(){
		return mList;
	}

	@Override
	public int getCount() {
		return mList==null?0:mList.size();
	}

	@Override
	public VolunteerTicketBean getItem(int position) {
		return mList==null?null:mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Inflates a row only when there is no recycled view, and caches its TextViews in a Holder
		// tag.
		if( convertView == null ){
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.activity_volunteer_ticket_item, null);
			holder.item_date= (TextView) convertView.findViewById(R.id.activity_volunteer_ticket_item_date);
			holder.item_station = (TextView) convertView.findViewById(R.id.activity_volunteer_ticket_item_station);
			holder.item_count = (TextView) convertView.findViewById(R.id.activity_volunteer_ticket_item_count);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		// Only ParseException is caught: a timestamp that does not fit sdf leaves the date text
		// empty while the row still shows its station and count.
		Date curPaidDate = null;
		String paidDateS = "";
		try {
			curPaidDate = sdf.parse(mList.get(position).getReceivedDate());
			paidDateS = sdf2.format(curPaidDate);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		holder.item_date.setText(paidDateS);
		holder.item_station.setText(mList.get(position).getStationName());
		// The count is shown with the measure word 张 appended.
		holder.item_count.setText(mList.get(position).getTotalCount()+"张");
		return convertView;
	}
	
    
    class Holder{
    	TextView item_date;
    	TextView item_station;
    	TextView item_count;
    }
    
}
