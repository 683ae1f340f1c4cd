package com.gallavex.bjsubway.model;

/**
 * A picture found in the device's media store.
 */
public class Image {
    private String path;
    private String displayName;

    public Image(String path, String displayName) {
        this.path = path;
        this.displayName = displayName;
    }

    public Media toMedia() {
        return new Media(path, displayName, Media.TYPE_IMAGE);
    }
}
