package com.fenvino.android.tree.node;

import java.util.List;

/**
 * A node of a tree list: its depth, its children (null until they are loaded) and the list that
 * holds it among its siblings. The lists are raw: callers read them as lists of TreeItem and of
 * its subclass alike.
 */
public class TreeItem {
    private int level;
    private List childs;
    private List parants;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List getChilds() {
        return childs;
    }

    public void setChilds(List childs) {
        this.childs = childs;
    }

    public List getParants() {
        return parants;
    }

    public void setParants(List parants) {
        this.parants = parants;
    }
}
