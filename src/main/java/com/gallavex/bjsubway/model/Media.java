/*
 * Immutable description of one local file offered for upload. It holds its path, display name and
 * kind.
 */
package com.gallavex.bjsubway.model;

/**
 * A local picture or video offered for a report: type 30001 image, 30002 video.
 */
public class Media {
    /**
     * Image.toMedia and Video.toMedia tag their results with these two values.
     */
    public static final int TYPE_IMAGE = 30001;
    public static final int TYPE_VIDEO = 30002;

    private String path;
    private String displayName;
    private int type;

    public Media(String path, String displayName, int type) {
        this.path = path;
        this.displayName = displayName;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getType() {
        return type;
    }
}
