// Stand-in for XPopup's XPopupImageLoader: loads the images of the image viewer popup and gives their files.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, @NonNull Object item, @NonNull ImageView imageView, @Nullable ProgressBar progressBar);

    File getImageFile(@NonNull Context context, @NonNull Object item);
}
