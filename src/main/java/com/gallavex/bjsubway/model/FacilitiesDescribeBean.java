package com.gallavex.bjsubway.model;

/**
 * Description text of one facility in the 3D station guide.
 */
public class FacilitiesDescribeBean {
    private String content;

    public String getContent() {
        return content;
    }
}
