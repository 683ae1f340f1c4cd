/*
 * Holds the single integral value, as a string, that VolunteerUserManager.checkedIn returns.
 */
package com.gallavex.bjsubway.model;

public class CheckedInInfoBean {
    private String Integral;//志愿者积分

    public String getIntegral() {
        return Integral;
    }

    public void setIntegral(String integral) {
        Integral = integral;
    }
}
