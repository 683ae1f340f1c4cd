package com.gallavex.bjsubway.model;

/**
 * A video found in the device's media store.
 */
public class Video {
    private String path;
    private String displayName;

    public Video(String path, String displayName) {
        this.path = path;
        this.displayName = displayName;
    }

    public Media toMedia() {
        return new Media(path, displayName, Media.TYPE_VIDEO);
    }
}
