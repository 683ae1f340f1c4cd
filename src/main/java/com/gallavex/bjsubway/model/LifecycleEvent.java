package com.gallavex.bjsubway.model;

/**
 * RxBus event: type 0 means the app came to the foreground, any other value that it went to the
 * background.
 */
public class LifecycleEvent {
    private int type;

    public LifecycleEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
