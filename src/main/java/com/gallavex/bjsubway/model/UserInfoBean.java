/*
 * Read-only profile holder with six fields and getters. gender is an int, and AccountTest expects
 * a female choice to be saved as 2.
 */
package com.gallavex.bjsubway.model;

/**
 * Profile of a signed-in rider; gender 1 is male.
 */
public class UserInfoBean {
    private String avatar;
    private String nickname;
    private int gender;
    private String realname;
    private String phone;
    private String signature;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getGender() {
        return gender;
    }

    public String getRealname() {
        return realname;
    }

    public String getPhone() {
        return phone;
    }

    public String getSignature() {
        return signature;
    }
}
