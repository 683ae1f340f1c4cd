/*
 * Lets a type expose its contents as a list that callers read as Object.
 */
package com.gallavex.bjsubway.model;

import java.util.List;

public interface AbstructProvider {
    public List<?> getList();
}
