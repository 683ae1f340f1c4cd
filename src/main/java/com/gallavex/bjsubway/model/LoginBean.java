/*
 * Read-only holder of the login reply. It has six string fields, each with a getter and none
 * assigned in this class, so every value comes from the filled response.
 */
package com.gallavex.bjsubway.model;

/**
 * Reply of the rider login (cas/login).
 */
public class LoginBean {
    private String tokenId;
    private String avatar;
    private String userid;
    private String username;
    private String nickname;
    private String signature;

    public String getTokenId() {
        return tokenId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSignature() {
        return signature;
    }
}
