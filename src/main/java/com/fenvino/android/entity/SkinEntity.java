package com.fenvino.android.entity;

/** The skin images the server sets for the home top and the publish button. */
public class SkinEntity {
    private ImageEntity homeTop;
    private ImageEntity publishButton;

    public ImageEntity getHomeTop() {
        return homeTop;
    }

    public void setHomeTop(ImageEntity homeTop) {
        this.homeTop = homeTop;
    }

    public ImageEntity getPublishButton() {
        return publishButton;
    }

    public void setPublishButton(ImageEntity publishButton) {
        this.publishButton = publishButton;
    }
}
