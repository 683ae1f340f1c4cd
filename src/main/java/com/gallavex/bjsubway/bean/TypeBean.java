/*
 * Pairs a name with a code; the constructor takes name first.
 */
package com.gallavex.bjsubway.bean;

/**
 * 类型bean类
 * 
 */
public class TypeBean {

	public String name;
	public String code;
	
	public TypeBean(String name, String code) {
		this.name = name;
		this.code = code;
	}
}
