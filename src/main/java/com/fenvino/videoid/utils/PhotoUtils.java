package com.fenvino.videoid.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Photo files of the avatar screen: where the camera writes, turning a photo upright, writing it back. */
public class PhotoUtils {

    /** Where the camera writes its picture. */
    public static String getOutputCameraFilePath(Context context) {
        return new File(context.getExternalCacheDir(), "vid_camera.jpg").getAbsolutePath();
    }

    /** Where the upright copy of the camera picture goes. */
    public static String getOutputCameraFilePath2(Context context) {
        return new File(context.getExternalCacheDir(), "vid_camera_upright.jpg").getAbsolutePath();
    }

    /** The picture at path, turned by the rotation its EXIF data gives. */
    public static Bitmap amendRotatePhoto(String path, Context context) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        int degrees = 0;
        try {
            degrees = new ExifInterface(path).getRotationDegrees();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void saveBitmap2File(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
