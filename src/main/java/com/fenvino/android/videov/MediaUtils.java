/*
 * Queries only the DATA column, sorted by DATE_ADDED descending, and wraps each returned path in a
 * FileImgBean.
 */
package com.fenvino.android.videov;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.fenvino.android.entity.FileImgBean;

import java.util.ArrayList;
import java.util.List;

/** The device's pictures, newest first, from the media store. */
public class MediaUtils {

    public static List<FileImgBean> getImgList(Context context) {
        List<FileImgBean> list = new ArrayList<>();
        // try-with-resources closes the cursor, and a null cursor is allowed.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor or no rows gives an empty list, never null.
            while (cursor != null && cursor.moveToNext()) {
                FileImgBean bean = new FileImgBean();
                bean.setFilePath(cursor.getString(0));
                list.add(bean);
            }
        }
        return list;
    }
}
