/*
 * Carries a key and a value string as public fields set by the constructor.
 */
package com.gallavex.bjsubway.model;

public class LoginEvent {

    public String key;
    public String value;

    public LoginEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
