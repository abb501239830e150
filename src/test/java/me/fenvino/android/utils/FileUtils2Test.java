/*
 * Checks that the disk cache path for an image URL is stable for one URL and differs for another,
 * and that nothing exists there until ImageUtils.saveImage writes a 4 by 3 bitmap, which then
 * reads back 4 pixels wide. Also checks that deleteDir removes a directory holding a file inside a
 * nested subdirectory.
 */
package me.fenvino.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;

import me.fenvino.android.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FileUtils2Test {

    @Test
    public void imageCachedUnderUrlPathIsFoundAgain() {
        String url = "https://cdn.example/a.png";
        String path = FileUtils2.getDiskCacheImagePath(url);
        assertEquals(path, FileUtils2.getDiskCacheImagePath(url));
        assertNotEquals(path, FileUtils2.getDiskCacheImagePath("https://cdn.example/b.png"));
        // The path is only computed here; no file exists until saveImage writes one.
        assertFalse(FileUtils2.isExists(path));

        assertTrue(ImageUtils.saveImage(path, Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888), 90));
        assertTrue(FileUtils2.isExists(path));
        // The width of 4 comes from the 4 by 3 bitmap saved above.
        assertEquals(4, ImageUtils.getBitmapByPath(path).getWidth());
    }

    @Test
    public void deleteDirRemovesNestedFiles() throws Exception {
        File dir = FileUtils2.getDiskExternalDir("Download");
        File nested = new File(new File(dir, "old"), "app.apk");
        // The nested directory has to be made first, or createNewFile cannot create the file
        // inside it.
        nested.getParentFile().mkdirs();
        assertTrue(nested.createNewFile());

        FileUtils2.deleteDir(dir);
        assertFalse(dir.exists());
    }
}
