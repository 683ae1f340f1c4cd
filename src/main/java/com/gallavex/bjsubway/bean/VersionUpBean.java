package com.gallavex.bjsubway.bean;

/**
 * The newest app version: its name, code and download path.
 */
public class VersionUpBean {
    private String vname;
    private int vcode;
    private String filepath;

    public String getVname() {
        return vname;
    }

    public int getVcode() {
        return vcode;
    }

    public String getFilepath() {
        return filepath;
    }
}
