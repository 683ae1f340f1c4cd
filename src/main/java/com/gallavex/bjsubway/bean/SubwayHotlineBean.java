package com.gallavex.bjsubway.bean;

/**
 * The service hotline; textContent is the number to dial.
 */
public class SubwayHotlineBean {
    private String textContent;

    public String getTextContent() {
        return textContent;
    }
}
