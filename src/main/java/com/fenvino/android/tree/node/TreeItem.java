package com.fenvino.android.tree.node;

import java.util.List;

/**
 * A node of a tree list: its depth, its children (null until they are loaded) and the list that
 * holds it among its siblings.
 */
public class TreeItem {
    private int level;
    private List<TreeItem> childs;
    private List<TreeItem> parants;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<TreeItem> getChilds() {
        return childs;
    }

    public void setChilds(List<TreeItem> childs) {
        this.childs = childs;
    }

    public List<TreeItem> getParants() {
        return parants;
    }

    public void setParants(List<TreeItem> parants) {
        this.parants = parants;
    }
}
