/*
 * Pairs a name with a check flag, both public, mutable and set by the constructor.
 */
package com.gallavex.bjsubway.model;

public class ListBean {
    public String name;
    public boolean check;

    public ListBean(String name, boolean check) {
        this.name = name;
        this.check = check;
    }
}
