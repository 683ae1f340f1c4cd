/*
 * Holds one page of a listing: page number, page size, a total count and the DataBean entries on
 * that page, matching the sample payload above. Each entry is a flat record whose field names
 * mirror the payload keys, including the underscored station_zh_name and zh_name, so renaming a
 * field would stop a name-based JSON mapper from filling it.
 */
package com.gallavex.bjsubway.model;

import java.util.List;

public class SurroundSearchBean {

	/**
	 * page : 1
	 * pageSize : 10
	 * count : 437
	 * data : [{"metroCircleId":988,"metroCircleTitle":"标题","metroCircleIsverify":"0",
	 * "metroCircleFreeze":3,"metroCircleStatus":0,"type":"T1","metroReleaseTime":1521711074000,
	 * "station_zh_name":"五道口","zh_name":"10号线"}]
	 */

	private int page;
	private int pageSize;
	/**
	 * count is separate from the list length: the sample reports count 437 yet its data holds one
	 * entry. Use data.size() for the entries in hand and count only for the total.
	 */
	private int count;
	/**
	 * data stays null, not empty, when the payload omits it, so check it before iterating.
	 */
	private List<DataBean> data;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * One entry in data. specialName and userName are absent from the sample payload, so they stay
	 * null whenever a payload leaves them out.
	 */
	public static class DataBean {
		/**
		 * metroCircleId : 142
		 * metroCircleTitle : 这是标题
		 * metroCircleIsverify : 0
		 * metroCircleFreeze : 2
		 * metroCircleStatus : 0
		 * type : T1
		 * metroReleaseTime : 1524997882000
		 * station_zh_name : 五道口
		 * zh_name : 10号线
		 */

		private String specialName;
		private String metroCircleTitle;    //帖子标题
		private int metroCircleId;         //988 帖子id
		private int metroCircleFreeze;
		private int metroCircleStatus;
		/**
		 * A long because the sample value 1521711074000 exceeds int's maximum of 2147483647; an
		 * int field would overflow.
		 */
		private long metroReleaseTime;     //1521711074000 时间戳
		private String userName;           //用户名
		private String station_zh_name;    //五道口 中文站点名称
		private String zh_name;            //10号线 中文线路名称
		/**
		 * metroCircleIsverify is a String while metroCircleStatus and metroCircleFreeze are ints,
		 * so compare it with the string "0", not the number 0.
		 */
		private String metroCircleIsverify;//"0",
		private String type;               //"T1",

		public String getSpecialName() {
			return specialName;
		}

		public void setSpecialName(String specialName) {
			this.specialName = specialName;
		}

		public String getMetroCircleTitle() {
			return metroCircleTitle;
		}

		public void setMetroCircleTitle(String metroCircleTitle) {
			this.metroCircleTitle = metroCircleTitle;
		}

		public int getMetroCircleStatus() {
			return metroCircleStatus;
		}

		public void setMetroCircleStatus(int metroCircleStatus) {
			this.metroCircleStatus = metroCircleStatus;
		}

		public long getMetroReleaseTime() {
			return metroReleaseTime;
		}

		public void setMetroReleaseTime(long metroReleaseTime) {
			this.metroReleaseTime = metroReleaseTime;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public int getMetroCircleId() {
			return metroCircleId;
		}

		public void setMetroCircleId(int metroCircleId) {
			this.metroCircleId = metroCircleId;
		}

		public int getMetroCircleFreeze() {
			return metroCircleFreeze;
		}

		public void setMetroCircleFreeze(int metroCircleFreeze) {
			this.metroCircleFreeze = metroCircleFreeze;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getMetroCircleIsverify() {
			return metroCircleIsverify;
		}

		public void setMetroCircleIsverify(String metroCircleIsverify) {
			this.metroCircleIsverify = metroCircleIsverify;
		}

		public String getStation_zh_name() {
			return station_zh_name;
		}

		public void setStation_zh_name(String station_zh_name) {
			this.station_zh_name = station_zh_name;
		}

		public String getZh_name() {
			return zh_name;
		}

		public void setZh_name(String zh_name) {
			this.zh_name = zh_name;
		}
	}
}
