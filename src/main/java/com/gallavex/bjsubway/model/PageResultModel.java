package com.gallavex.bjsubway.model;

import java.util.List;

/**
 * One page of a paged list.
 */
public class PageResultModel<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
