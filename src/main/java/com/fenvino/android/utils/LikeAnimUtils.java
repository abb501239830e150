package com.fenvino.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.video.utils.DensityUtils;

import pl.droidsonroids.gif.GifDrawable;

/**
 * The like and "want" animations, and the downscaled decode of a picked picture.
 */
public class LikeAnimUtils {

    /** Plays the want GIF of the view once more from its first frame. */
    public static void playWantAnim(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).reset();
        }
    }

    /** A heart rises from the middle of the container, grows, fades and is removed. */
    public static void addLike2(final ViewGroup container) {
        final ImageView heart = new ImageView(container.getContext());
        heart.setImageResource(R.drawable.dianzan_icon);
        int size = DensityUtils.dp2px(container.getContext(), 80);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(heart, params);
        heart.animate().scaleX(1.5f).scaleY(1.5f).alpha(0f).translationY(-size)
                .setDuration(800).withEndAction(() -> container.removeView(heart)).start();
    }

    /** Decodes the file at a power-of-two sample size so that it fits maxWidth x maxHeight. */
    public static Bitmap getCompressBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        if (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
