/*
 * Groups a WeatherResultBean with a list of dynamic slogan entries and one static slogan entry,
 * all of type HomeAdsBean. Values are stored as given, so the list and the beans are shared with
 * whoever set them.
 */
package com.gallavex.bjsubway.model;

import java.util.List;

public class HomeSecondBean {

	
	private WeatherResultBean weatherInfo;
	
	/**
	 * Null until set and possibly empty; the setter keeps the caller's list rather than a copy.
	 */
	private List<HomeAdsBean> dynamicSloganInfo;
	
	private HomeAdsBean staticSloganInfo;

	public WeatherResultBean getWeatherInfo() {
		return weatherInfo;
	}

	public void setWeatherInfo(WeatherResultBean weatherInfo) {
		this.weatherInfo = weatherInfo;
	}

	public List<HomeAdsBean> getDynamicSloganInfo() {
		return dynamicSloganInfo;
	}

	public void setDynamicSloganInfo(List<HomeAdsBean> dynamicSloganInfo) {
		this.dynamicSloganInfo = dynamicSloganInfo;
	}

	public HomeAdsBean getStaticSloganInfo() {
		return staticSloganInfo;
	}

	public void setStaticSloganInfo(HomeAdsBean staticSloganInfo) {
		this.staticSloganInfo = staticSloganInfo;
	}
	
}
