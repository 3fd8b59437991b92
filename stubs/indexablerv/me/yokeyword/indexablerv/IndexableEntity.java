/*
 * Stand-in for the indexable RecyclerView library (me.yokeyword.indexablerv), which no registry
 * here serves: only the members the app calls, written for this project.
 */
package me.yokeyword.indexablerv;

/**
 * An entry that IndexableLayout files under the first letter of getFieldIndexBy().
 */
public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
