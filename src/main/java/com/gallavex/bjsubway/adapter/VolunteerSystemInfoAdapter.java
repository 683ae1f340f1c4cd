/*
 * Feeds a ListView-style list of system messages, showing each one's title and content and, in
 * delete mode, a delete icon. The caller supplies data with setList and switches delete mode with
 * setIsDelete; both refresh the list. Each delete icon carries its row's message bean as its tag.
 * The adapter itself is the icon's click listener and passes that bean to the OnItemDelete
 * callback, which does the actual removal.
 */
package com.gallavex.bjsubway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.model.SystemMessageBean;

import java.util.List;

public class VolunteerSystemInfoAdapter extends BaseAdapter implements View.OnClickListener{

	/**
	 * Null until setList is called; getCount then reports 0, so no rows are built.
	 */
	private List<SystemMessageBean> mList;
    private LayoutInflater mInflater;
    Context context;
	
    public VolunteerSystemInfoAdapter(Context context){
    	this.context = context;
    	mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
	public void setList(List<SystemMessageBean> list){
		this.mList = list;
		notifyDataSetChanged();
	}
	
	public List<SystemMessageBean> getList(){
		return mList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, which keeps getView from being called before setList.
		return mList==null?0:mList.size();
	}

	@Override
	public SystemMessageBean getItem(int position) {
		return mList==null?null:mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Inflates a row only when no recycled view is offered, and keeps its child views in a
		// Holder tag so reused rows skip findViewById.
		if( convertView == null ){
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.activity_volunteer_system_info_item, null);
			holder.item_title = (TextView) convertView.findViewById(R.id.activity_volunteer_system_info_item_title);
			holder.item_content = (TextView) convertView.findViewById(R.id.activity_volunteer_system_info_item_content);
			holder.item_delete = (ImageView) convertView.findViewById(R.id.activity_volunteer_system_info_item_delete);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		holder.item_title.setText(mList.get(position).getTitle());
		holder.item_content.setText(mList.get(position).getContent());
		
		
		// The listener is removed outside delete mode, so a recycled icon cannot fire while
		// hidden.
		if (mIsDelete){
			holder.item_delete.setVisibility(View.VISIBLE);
			holder.item_delete.setOnClickListener(this);
		} else {
			holder.item_delete.setVisibility(View.GONE);
			holder.item_delete.setOnClickListener(null);
		}
		// The tag is set on every bind, because a recycled icon would otherwise still point at the
		// bean of the row it showed before.
		holder.item_delete.setTag(mList.get(position));
		
		
		return convertView;
	}
	
    
    class Holder{
    	TextView item_title;
    	TextView item_content;
    	ImageView item_delete;
    }
    
    private boolean mIsDelete = false;
    
    public boolean getIsDelete() {
		return mIsDelete;
	}
    
    /**
     * notifyDataSetChanged rebinds the visible rows, so icons appear or hide at once.
     */
    public void setIsDelete(boolean mIsDelete) {
		this.mIsDelete = mIsDelete;
		notifyDataSetChanged();
	}
    
    
    private OnItemDelete mOnItemDelete;

	public OnItemDelete getOnItemDelete() {
		return mOnItemDelete;
	}

	public void setOnItemDelete(OnItemDelete mOnItemDelete) {
		this.mOnItemDelete = mOnItemDelete;
	}



	/**
	 * Only delete icons reach this switch; with no OnItemDelete set, the click does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_volunteer_system_info_item_delete:
			if (mOnItemDelete != null){
				SystemMessageBean bean = (SystemMessageBean) v.getTag();
				mOnItemDelete.onDelete(v, bean);
			}
			break;
		}
	}

	public interface OnItemDelete{
    	public void onDelete(View v, SystemMessageBean bean);
    }
    
}
