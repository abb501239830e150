package com.fenvino.android.dialog;

import android.os.Environment;

import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.app.im.entity.InnerMessage;

import java.io.File;

/**
 * Finds the original of a previewed image when it is already held on the device: a file of the
 * same name in the shared Pictures folder, where saved images go.
 */
public class LookImageMorePop {
    /** The local path of the original of url, or "" when there is none. */
    public static String isOrigalExsit(String url) {
        if (url == null || url.trim().isEmpty()) return "";
        String name = url.substring(url.lastIndexOf('/') + 1);
        File original = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        return original.isFile() ? original.getPath() : "";
    }

    /** True when the original is held; its path is then set as the image's originalPath. */
    public static boolean isOrigalExsit(MainRecycDataEntity.ImageBean image) {
        String path = isOrigalExsit(image.getUrl());
        if (path.isEmpty()) return false;
        image.setOriginalPath(path);
        return true;
    }

    /** True when the original is held; its path is then set as the picture's localPath. */
    public static boolean isOrigalExsit(InnerMessage.Picture picture) {
        String path = isOrigalExsit(picture.getImgUrl());
        if (path.isEmpty()) return false;
        picture.setLocalPath(path);
        return true;
    }
}
