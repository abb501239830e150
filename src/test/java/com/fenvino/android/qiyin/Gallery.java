/*
 * Stands in for the system media store under Robolectric, so album pickers query a fixed list of
 * pictures. add(name) writes a single-colour 240x240 PNG into the app's external pictures
 * directory and passes its path to add(path, width, height). That method appends one row of
 * media-store columns to a static list. query turns those rows into a cursor for the external
 * images URI and returns an empty cursor for other URIs, while the write methods store nothing.
 * The list and the provider registration are tied to the current application object, so a new
 * application starts with an empty gallery.
 */
package com.fenvino.android.qiyin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's gallery for the start and the tests: the pictures put in it, in the order put, as
 * the media store lists them to the album pickers.
 */
public class Gallery extends ContentProvider {
    /**
     * Rows in the order added, each keyed by media-store column name. The list is static so the
     * static add methods and the provider instance Robolectric creates see the same rows.
     */
    private static final List<Map<String, Object>> PICTURES = new ArrayList<>();
    /**
     * The application the provider was last registered for, compared by identity to notice a new
     * test's application.
     */
    private static Object device;

    /** A picture NAME.png of a plain colour, taken into the gallery. */
    public static File add(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(70, 130, 180));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        add(file.getPath(), 240, 240);
        return file;
    }

    /** The file at path, of that size, taken into the gallery (a new device starts it empty). */
    public static void add(String path, int width, int height) {
        // On the first add for a new application, the previous application's rows are dropped and
        // this class is registered under the media store's authority, so the app's queries reach
        // it.
        if (device != RuntimeEnvironment.getApplication()) {
            PICTURES.clear();
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
            device = RuntimeEnvironment.getApplication();
        }
        Map<String, Object> row = new HashMap<>();
        // IDs are 1-based positions: the first picture gets 1, the second 2.
        row.put(MediaStore.Images.Media._ID, PICTURES.size() + 1);
        row.put(MediaStore.Images.Media.DATA, path);
        row.put(MediaStore.Images.Media.DISPLAY_NAME, new File(path).getName());
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        // Any path not ending in .png is reported as JPEG.
        row.put(MediaStore.Images.Media.MIME_TYPE, path.endsWith(".png") ? "image/png" : "image/jpeg");
        // DATE_ADDED falls by one per picture (1000000, then 999999, and so on), so a newest-first
        // sort by date lists the pictures in the order they were added.
        row.put(MediaStore.Images.Media.DATE_ADDED, 1_000_000L - PICTURES.size());
        // The file's length on disk, or 0 when no file is at that path.
        row.put(MediaStore.Images.Media.SIZE, new File(path).length());
        row.put(MediaStore.Images.Media.WIDTH, width);
        row.put(MediaStore.Images.Media.HEIGHT, height);
        PICTURES.add(row);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // With no projection, the columns come from the first row's keys in HashMap order. With no
        // projection and no rows, the cursor has no columns.
        String[] columns = projection != null ? projection : PICTURES.isEmpty() ? new String[0]
                : PICTURES.get(0).keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        // Selection, its arguments and the sort order are ignored, so matching rows always come
        // back in insertion order.
        if (uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
            for (Map<String, Object> picture : PICTURES) {
                Object[] values = new Object[columns.length];
                // A column a row does not hold is returned as null.
                for (int i = 0; i < columns.length; i++) values[i] = picture.get(columns[i]);
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts are dropped and return no URI; delete and update below report zero rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
