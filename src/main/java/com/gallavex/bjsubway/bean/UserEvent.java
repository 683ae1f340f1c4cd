/*
 * Wraps one public, mutable name string supplied through the constructor.
 */
package com.gallavex.bjsubway.bean;

/**
 * 事件传递
 * 
 */
public class UserEvent {

    public String name;
    
    
	public UserEvent(String name) {
		this.name = name;
	}


	
	
}
