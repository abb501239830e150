// Stand-in for Album's GalleryAlbumWrapper: shows picked files again; when checkable, unchecking drops them from the result.
package com.yanzhenjie.album.api;

import android.content.Context;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

public class GalleryAlbumWrapper {
    private final Context context;
    private ArrayList<AlbumFile> checkedList = new ArrayList<>();
    private boolean checkable;
    private Action<ArrayList<AlbumFile>> result;
    private Action<String> cancel;

    public GalleryAlbumWrapper(Context context) {
        this.context = context;
    }

    public GalleryAlbumWrapper checkedList(ArrayList<AlbumFile> list) {
        this.checkedList = list == null ? new ArrayList<>() : list;
        return this;
    }

    public GalleryAlbumWrapper checkable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

    public GalleryAlbumWrapper onResult(Action<ArrayList<AlbumFile>> result) {
        this.result = result;
        return this;
    }

    public GalleryAlbumWrapper onCancel(Action<String> cancel) {
        this.cancel = cancel;
        return this;
    }

    public void start() {
        ArrayList<AlbumFile> files = new ArrayList<>();
        for (AlbumFile f : checkedList) {
            if (f == null) continue;
            f.setChecked(true);
            files.add(f);
        }
        // Shows an in-process screen instead of starting the library's gallery activity.
        new AlbumScreen(context, null, files, 1, files.size(), checkable, result, cancel).show();
    }
}
