// Stand-in for Album (com.yanzhenjie.album): the entry to the image picker and the gallery of picked images.
package com.yanzhenjie.album;

import android.content.Context;

import com.yanzhenjie.album.api.GalleryAlbumWrapper;
import com.yanzhenjie.album.api.ImageChoice;

public final class Album {
    private static AlbumConfig config;

    public static void initialize(AlbumConfig albumConfig) {
        config = albumConfig;
    }

    public static AlbumConfig getAlbumConfig() {
        return config;
    }

    public static ImageChoice image(Context context) {
        return new ImageChoice(context);
    }

    public static GalleryAlbumWrapper galleryAlbum(Context context) {
        return new GalleryAlbumWrapper(context);
    }
}
