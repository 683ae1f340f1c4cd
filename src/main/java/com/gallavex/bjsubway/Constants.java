/*
 * Shared constants: a key string named phoneguid, a selection result code, and line identifiers
 * that are either a number string or a lowercase name. It also holds an action string in the app's
 * package namespace and the share page link.
 */
package com.gallavex.bjsubway;

public class Constants {
	public static final String PHONEGUID = "phoneguid";
	public static final int SELECTSTATION_RESULT = 2001;
	public static final String LINE_CP = "changping";
	public static final String LINE_BT = "baotong";
	public static final String LINE_YZ = "yizhuang";
	public static final String LINE_FS = "fangshan";
	public static final String LINE_ONE = "1";
	public static final String LINE_TWO = "2";
	public static final String LINE_FIVE = "5";
	
	public static final String LINE_TEN = "10";
	public static final String LINE_SIX = "6";
	
	public static final String LINE_SEVEN = "7";
	public static final String LINE_NINE = "9";
	public static final String LINE_FIFTEEN = "15";
	public static final String LINE_EIGHT = "8";
	
	public static final String LINE_THIRTEEN = "13";
	public static final String GOTOMAIN_ACTION = "com.gallavex.gotomainpage";
	public static final String SHARE_LINK = "http://www.app-share.example/app.html";
	

}
