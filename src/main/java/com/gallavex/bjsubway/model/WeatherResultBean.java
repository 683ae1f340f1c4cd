/*
 * Weather reply wrapper; getLives returns its list of WeatherInfoBean entries.
 */
package com.gallavex.bjsubway.model;

import java.util.List;

public class WeatherResultBean {
    private List<WeatherInfoBean> lives;

    public List<WeatherInfoBean> getLives() {
        return lives;
    }
}
