/*
 * Holds one station for the indexed station list: its name, id, transfer line and AR flag.
 * SearchFragment returns or opens a tapped entity using its name, stationId and hasAr.
 */
package com.gallavex.bjsubway.city;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A station in the indexed station list, indexed by its name.
 */
public class CityEntity implements IndexableEntity {
    private String name;
    private String stationId;
    private String exchangeLine;
    private boolean hasAr;

    /**
     * The name serves as both the shown label and the text the index is built from.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * SearchFragment passes this id on as the "id" extra.
     */
    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getExchangeLine() {
        return exchangeLine;
    }

    public void setExchangeLine(String exchangeLine) {
        this.exchangeLine = exchangeLine;
    }

    /**
     * SearchFragment passes this flag on as the "ar" extra when it opens the station's page.
     */
    public boolean isHasAr() {
        return hasAr;
    }

    public void setHasAr(boolean hasAr) {
        this.hasAr = hasAr;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        // Not read back: the index keeps the pinyin itself.
    }
}
