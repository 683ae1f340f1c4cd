/*
 * Holds an image reference, a title, an info text and a distance as public strings set by the
 * constructor.
 */
package com.gallavex.bjsubway.model;

public class MetroRingBean {
	public String img;
	public String title;
	public String info;
	public String distance;

	public MetroRingBean(String img, String title, String info, String distance) {
		this.img = img;
		this.title = title;
		this.info = info;
		this.distance = distance;
	}
}
