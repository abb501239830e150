// Stand-in for AVEditor's FileUtils: file creation and deletion for recorded clips.
package com.devyk.aveditor.utils;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    /** Deletes any old file at the path and creates an empty one, with its folders. */
    public static boolean createFileByDeleteOldFile(String filePath) {
        if (filePath == null) return false;
        File file = new File(filePath);
        if (file.exists() && !file.delete()) return false;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(String filePath) {
        if (filePath == null) return false;
        File file = new File(filePath);
        return !file.exists() || file.delete();
    }
}
