/*
 * Carries one name string in a public field set at construction.
 */
package com.gallavex.bjsubway.model;

public class UserEvent {
	public String name;

	public UserEvent(String name) {
		super();
		this.name = name;
	}

}
