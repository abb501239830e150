/*
 * Turns a photo file into an upright bitmap and writes bitmaps back as JPEG files.
 * amendRotatePhoto decodes the file with getBitmapByPath, reads the EXIF orientation through
 * getImageDegree and hands both to rotaingImageView. saveImage and its wrappers write the result.
 * The two camera paths are fixed names in the cache dir "camera", so each new photo overwrites the
 * last.
 */
package me.fenvino.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap helpers: read, rotate upright by the EXIF orientation, convert and save as JPEG.
 */
public class ImageUtils {

    public static Bitmap getBitmapByPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** The clockwise rotation (0, 90, 180, 270) that the image's EXIF data asks for. */
    public static int getImageDegree(String path) {
        try {
            // An image without an orientation tag reads as ORIENTATION_NORMAL and so as 0 degrees;
            // flipped and transposed orientations also fall to 0.
            int orientation = new ExifInterface(path)
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file whose EXIF data cannot be read is treated as upright instead of failing the
            // caller.
            return 0;
        }
    }

    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // Returning the same bitmap for 0 skips a copy. A null bitmap from an unreadable file
        // passes straight through, which is how amendRotatePhoto comes to return null.
        if (angle == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // createBitmap works out the rotated size from the matrix, so a 4000x3000 photo turned by
        // 90 comes back 3000x4000; filter true smooths the resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The photo at path, turned upright; null when it cannot be read. */
    public static Bitmap amendRotatePhoto(String path, Context context) {
        if (path == null) {
            return null;
        }
        return rotaingImageView(getImageDegree(path), getBitmapByPath(path));
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A bitmap-backed drawable hands back its own bitmap rather than being redrawn.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Colours and shapes report an intrinsic size of -1; the floor of 1 keeps createBitmap
        // from being asked for a zero or negative size.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable paints into whatever bounds it had
        // before.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static boolean saveImage(String path, Bitmap bitmap) {
        // Quality 100 is the highest JPEG quality; any alpha in the bitmap is lost, as JPEG has
        // none.
        return saveImage(path, bitmap, 100);
    }

    /** Writes the bitmap as a JPEG of this quality, creating the parent dirs; false on failure. */
    public static boolean saveImage(String path, Bitmap bitmap, int quality) {
        if (path == null || bitmap == null) {
            return false;
        }
        File file = new File(path);
        // A bare file name has no parent, hence the null check.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // compress reports false when encoding fails; try-with-resources closes the stream on
            // every path.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveBitmap2File(String path, Bitmap bitmap) {
        return saveImage(path, bitmap);
    }

    /** Where the camera writes the photo it takes. */
    public static String getOutputCameraFilePath(Context context) {
        return new File(FileUtils2.getDiskCacheDir("camera"), "camera.jpg").getPath();
    }

    /** Where the upright copy of the camera photo is written for upload. */
    public static String getOutputCameraFilePath2(Context context) {
        return new File(FileUtils2.getDiskCacheDir("camera"), "camera_upload.jpg").getPath();
    }
}
