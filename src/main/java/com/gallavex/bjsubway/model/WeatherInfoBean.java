/*
 * Read-only holder of one weather entry. Temperature, wind direction and wind power are all
 * strings, so callers format or parse them.
 */
package com.gallavex.bjsubway.model;

/**
 * Current weather of the city.
 */
public class WeatherInfoBean {
    private String temperature;
    private String weather;
    private String winddirection;
    private String windpower;

    public String getTemperature() {
        return temperature;
    }

    public String getWeather() {
        return weather;
    }

    public String getWinddirection() {
        return winddirection;
    }

    public String getWindpower() {
        return windpower;
    }
}
