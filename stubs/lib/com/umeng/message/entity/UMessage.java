// Stand-in for the Umeng push SDK (its service can't be reached here): a pushed message; custom is its
// own payload, as the sender wrote it.
package com.umeng.message.entity;

public class UMessage {
    public String custom;
}
