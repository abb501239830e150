/*
 * Stores one banner as plain values: the image path and title to show, an action type string and a
 * nested Action whose single param goes with that type. Action is also reused by the watch rows of
 * the discover page.
 */
package com.fenvino.android.entity;

/** One banner: its image, title and what a click does (actionType with action.param). */
public class BannerEntity {
    private String imagePath;
    private String title;
    /**
     * actionType and action are separate fields, and nothing here keeps them consistent; action
     * may stay null while a type is set.
     */
    private String actionType;
    private Action action;
    private ImageEntity res;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public ImageEntity getRes() {
        return res;
    }

    public void setRes(ImageEntity res) {
        this.res = res;
    }

    public static class Action {
        private String param;

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }
    }
}
