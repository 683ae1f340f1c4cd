/*
 * Pairs an id with a name; the constructor takes id first.
 */
package com.gallavex.bjsubway.bean;

/**
 * 线路bean类
 * 
 */
public class LineBean {

	public String name;
	public String id;
	
	
	public LineBean(String id, String name) {
		this.name = name;
		this.id = id;
	}

	



	
}
