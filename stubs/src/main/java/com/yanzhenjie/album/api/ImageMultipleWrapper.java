// Stand-in for Album's ImageMultipleWrapper: picks up to selectCount images of the device's media store.
package com.yanzhenjie.album.api;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;

public class ImageMultipleWrapper {
    private final Context context;
    private Widget widget;
    private int columnCount = 2;
    private int selectCount = Integer.MAX_VALUE;
    private Action<ArrayList<AlbumFile>> result;
    private Action<String> cancel;

    ImageMultipleWrapper(Context context) {
        this.context = context;
    }

    public ImageMultipleWrapper widget(Widget widget) {
        this.widget = widget;
        return this;
    }

    /** The stand-in's grid has no camera cell; photos are taken elsewhere in the app. */
    public ImageMultipleWrapper camera(boolean hasCamera) {
        return this;
    }

    public ImageMultipleWrapper columnCount(int count) {
        this.columnCount = count;
        return this;
    }

    public ImageMultipleWrapper selectCount(int count) {
        this.selectCount = count;
        return this;
    }

    public ImageMultipleWrapper onResult(Action<ArrayList<AlbumFile>> result) {
        this.result = result;
        return this;
    }

    public ImageMultipleWrapper onCancel(Action<String> cancel) {
        this.cancel = cancel;
        return this;
    }

    public void start() {
        // Unlike the library, this queries the media store on the calling thread and shows an
        // in-process screen instead of starting its own album activity.
        new AlbumScreen(context, widget, images(), columnCount, selectCount, true, result, cancel).show();
    }

    /** The device's images, newest first. */
    private ArrayList<AlbumFile> images() {
        ArrayList<AlbumFile> files = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
        // A failed query leaves the picker empty; the library itself asks for storage permission.
        try (Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                AlbumFile file = new AlbumFile(c.getString(0), c.getString(1), c.getString(2), c.getLong(3), c.getLong(4),
                        AlbumFile.TYPE_IMAGE);
                file.setmWidth(c.getInt(5));
                file.setmHeight(c.getInt(6));
                files.add(file);
            }
        } catch (RuntimeException ignored) {
        }
        return files;
    }
}
