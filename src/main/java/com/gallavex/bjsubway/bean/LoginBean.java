package com.gallavex.bjsubway.bean;

/**
 * Public fields with no checks. The trailing notes give each field's type, length limit and
 * whether it is required.
 */
public class LoginBean {
	public String UserName;	//String	10M	是	用户名
	public String PushCode;	//String	50M	是		设备唯一标识PushCode
	public String Pwd;	//String	50M	是	密码（无需MD5加密）
	public String ClientType;	//String	50M	是		ClientType(代表终端类型：i:iphone;s:Samsung ;h:hwa ;o:xiaomi)
}
