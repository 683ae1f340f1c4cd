// Stands in for the indexablerecyclerview library (1.0.x, not served): an item that can be put in the A-Z index.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    /** The text the item is sorted and grouped by (its name). */
    String getFieldIndexBy();

    /** Receives the Latin spelling of the index text. */
    void setFieldPinyinIndexBy(String pinyin);
}
