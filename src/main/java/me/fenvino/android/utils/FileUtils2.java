package me.fenvino.android.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File and directory helpers on the app's own storage: external files/cache dirs when the device
 * has them, the internal ones otherwise.
 */
public class FileUtils2 {

    /** The app's external files dir of this type (for example "video_cache"), created if missing. */
    public static File getDiskExternalDir(String type) {
        Context context = AppUtils.getContext();
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        dir.mkdirs();
        return dir;
    }

    /** A dir of this name in the app's cache, created if missing. */
    public static File getDiskCacheDir(String name) {
        Context context = AppUtils.getContext();
        File cache = context.getExternalCacheDir();
        File dir = new File(cache != null ? cache : context.getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }

    public static String getCacheFilePath(String fileName) {
        return new File(getDiskCacheDir("file"), fileName).getPath();
    }

    /** Where the image of this url is cached: one file per url, named by the url's MD5. */
    public static String getDiskCacheImagePath(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return new File(getDiskCacheDir("image"), String.format("%032x", new BigInteger(1, digest))).getPath();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** Deletes the dir with everything in it. */
    public static void deleteDir(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
