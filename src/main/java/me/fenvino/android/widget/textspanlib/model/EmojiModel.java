package me.fenvino.android.widget.textspanlib.model;

/**
 * One emoji of an emoji page: the path of its image, relative to the CDN.
 */
public class EmojiModel {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
