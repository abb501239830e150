package com.fenvino.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType;

/**
 * Loads pictures into views through Glide: the model is a URL, a file path, a resource id or a
 * bitmap; the placeholder (0 for none) shows while loading and on failure. The name tells the
 * shape: circle, cover clip (center crop), round (corner radius in dp, all corners or the top or
 * right ones), full (whole picture) and blur. Width and height arguments are the picture's own
 * size as the server gives it (number or numeric text) and size the request or the view.
 */
public class ImageLoader {

    /** Tallest picture height shown in a detail page, as a share of the screen width. */
    private static final float MAX_DISPLAY_RATIO = 4f / 3f;
    /** Lowest height a collapsed detail player keeps, as a share of the screen width. */
    private static final float MIN_DISPLAY_RATIO = 9f / 16f;

    private static RequestBuilder<Drawable> request(Context context, Object model, int placeholder) {
        RequestBuilder<Drawable> builder = Glide.with(context).load(model);
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        return builder;
    }

    private static int px(Context context, float dp) {
        return Math.max(1, (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f));
    }

    private static int toInt(Object value) {
        try {
            return value == null ? 0 : (int) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Request size of a w x h picture no wider than the screen; null when the size is unknown. */
    private static int[] fitScreen(Context context, Object width, Object height) {
        int w = toInt(width);
        int h = toInt(height);
        if (w <= 0 || h <= 0) {
            return null;
        }
        int screen = context.getResources().getDisplayMetrics().widthPixels;
        if (w > screen) {
            h = (int) ((long) h * screen / w);
            w = screen;
        }
        return new int[]{w, Math.max(1, h)};
    }

    private static RequestBuilder<Drawable> sized(RequestBuilder<Drawable> builder, Context context, Object width, Object height) {
        int[] size = fitScreen(context, width, height);
        return size == null ? builder : builder.override(size[0], size[1]);
    }

    @SafeVarargs
    private static void into(Context context, Object model, int placeholder, ImageView view, Transformation<Bitmap>... transformations) {
        request(context, model, placeholder).transform(transformations).into(view);
    }

    // ---- circles

    public static void loadCircle(Context context, Object model, int placeholder, ImageView view) {
        into(context, model, placeholder, view, new CircleCrop());
    }

    public static void loadCircleBig(Context context, Object model, int placeholder, ImageView view) {
        loadCircle(context, model, placeholder, view);
    }

    public static void loadCircleLocal(Context context, Object model, int placeholder, ImageView view) {
        request(context, model, placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).circleCrop().into(view);
    }

    /** Circle with a ring of borderDp dp in the given colour. */
    public static void loadCircleWithBoder(Context context, Object model, int placeholder, float borderDp, int color, ImageView view) {
        into(context, model, placeholder, view, new CropCircleWithBorderTransformation(px(context, borderDp), color));
    }

    public static void loadCircleMiddleWithBoder(Context context, Object model, int placeholder, int borderDp, int color, ImageView view) {
        loadCircleWithBoder(context, model, placeholder, borderDp, color, view);
    }

    // ---- cover clips (center crop)

    public static void loadCoverClip(Context context, Object model, ImageView view) {
        loadCoverClip(context, model, 0, view);
    }

    public static void loadCoverClip(Context context, Object model, int placeholder, ImageView view) {
        into(context, model, placeholder, view, new CenterCrop());
    }

    public static void loadCoverClipMiddle(Context context, Object model, int placeholder, ImageView view) {
        loadCoverClip(context, model, placeholder, view);
    }

    public static void loadCoverClipMiddleBlur(Context context, Object model, int placeholder, int blurRadius, ImageView view) {
        into(context, model, placeholder, view, new CenterCrop(), new BlurTransformation(blurRadius));
    }

    /** Sizes the view to the screen width at the picture's ratio, then crops into it. */
    public static void loadCoverClipForActive(Context context, Object model, int placeholder, ImageView view, Object width, Object height) {
        int[] size = fitScreen(context, width, height);
        if (size != null && view.getLayoutParams() != null) {
            int screen = context.getResources().getDisplayMetrics().widthPixels;
            view.getLayoutParams().height = (int) ((long) screen * size[1] / size[0]);
            view.setLayoutParams(view.getLayoutParams());
        }
        loadCoverClip(context, model, placeholder, view);
    }

    /** A banner page: the view's own scale type fits the picture, requested at its size. */
    public static void loadCoverClipForBanner(Context context, Object model, ImageView view, Object width, Object height) {
        loadCoverClipForBanner(context, model, 0, view, width, height);
    }

    public static void loadCoverClipForBanner(Context context, Object model, int placeholder, ImageView view, Object width, Object height) {
        sized(request(context, model, placeholder), context, width, height).into(view);
    }

    /** A long picture in a banner: requested at screen width so its height stays sharp. */
    public static void loadCoverClipForBanner2(Context context, Object model, int placeholder, ImageView view, Object width, Object height) {
        sized(request(context, model, placeholder), context, width, height).dontTransform().into(view);
    }

    /** Preview of a picture at its size; the listener hears whether it loaded. */
    public static void loadCoverClipForPreview(Context context, Object model, int placeholder, ImageView view, Object width, Object height,
                                               RequestListener<Drawable> listener) {
        sized(request(context, model, placeholder), context, width, height).listener(listener).into(view);
    }

    /** Second stage of a preview: the same picture again with no placeholder over the first. */
    public static void loadCoverClipForPreviewSecond(Context context, Object model, ImageView view, Object width, Object height) {
        sized(request(context, model, 0), context, width, height).into(view);
    }

    // ---- whole pictures

    public static void loadFull(Context context, Object model, ImageView view) {
        loadFull(context, model, 0, view);
    }

    public static void loadFull(Context context, Object model, int placeholder, ImageView view) {
        request(context, model, placeholder).fitCenter().into(view);
    }

    /** Keeps the picture as it is; the view's scale type places it. */
    public static void loadFullNoScale(Context context, Object model, int placeholder, ImageView view) {
        request(context, model, placeholder).dontTransform().into(view);
    }

    /** Loads again over what the view shows, keeping that until the new picture is ready. */
    public static void reLoadFull(Context context, Object model, ImageView view) {
        Glide.with(context).load(model).placeholder(view.getDrawable()).fitCenter().into(view);
    }

    public static void loadRes(Context context, int resId, ImageView view) {
        Glide.with(context).load(resId).into(view);
    }

    // ---- rounded corners

    public static void loadRound(Context context, Object model, int placeholder, ImageView view, float radiusDp) {
        into(context, model, placeholder, view, new RoundedCorners(px(context, radiusDp)));
    }

    public static void loadRoundBitmap(Context context, Bitmap bitmap, ImageView view, float radiusDp) {
        loadRound(context, bitmap, 0, view, radiusDp);
    }

    public static void loadRoundClipMiddle(Context context, Object model, int placeholder, ImageView view, float radiusDp) {
        into(context, model, placeholder, view, new CenterCrop(), new RoundedCorners(px(context, radiusDp)));
    }

    public static void loadRoundClipMiddle(Context context, Object model, int placeholder, ImageView view, float radiusDp, Object width, Object height) {
        sized(request(context, model, placeholder), context, width, height)
                .transform(new CenterCrop(), new RoundedCorners(px(context, radiusDp))).into(view);
    }

    public static void loadRoundClipBig(Context context, Object model, int placeholder, ImageView view, float radiusDp) {
        loadRoundClipMiddle(context, model, placeholder, view, radiusDp);
    }

    public static void loadRoundCoverClip(Context context, Object model, int placeholder, ImageView view, float radiusDp) {
        loadRoundClipMiddle(context, model, placeholder, view, radiusDp);
    }

    /** Rounded without cropping. */
    public static void loadRoundClipMiddleNoScale(Context context, Object model, int placeholder, ImageView view, float radiusDp) {
        loadRound(context, model, placeholder, view, radiusDp);
    }

    /** Rounded and cropped, first frame only: an animated picture stays still. */
    public static void loadRoundClipMiddleStatic(Context context, Object model, int placeholder, ImageView view, float radiusDp) {
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(model);
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        builder.transform(new CenterCrop(), new RoundedCorners(px(context, radiusDp))).into(view);
    }

    /** A small thumbnail: requested at its own size, cropped and rounded. */
    public static void loadRoundSmall(Context context, Object model, int placeholder, ImageView view, float radiusDp, Object width, Object height) {
        loadRoundClipMiddle(context, model, placeholder, view, radiusDp, width, height);
    }

    /** Cropped with the two top corners rounded by 4 dp. */
    public static void loadRoundTopClipMiddle(Context context, Object model, int placeholder, ImageView view) {
        loadRoundTopClipMiddle(context, model, placeholder, view, 4);
    }

    public static void loadRoundTopClipMiddle(Context context, Object model, int placeholder, ImageView view, int radiusDp) {
        into(context, model, placeholder, view, new CenterCrop(), new RoundedCornersTransformation(px(context, radiusDp), 0, CornerType.TOP));
    }

    public static void loadRoundTopClipMiddle(Context context, Object model, int placeholder, ImageView view, Object width, Object height) {
        sized(request(context, model, placeholder), context, width, height)
                .transform(new CenterCrop(), new RoundedCornersTransformation(px(context, 4), 0, CornerType.TOP)).into(view);
    }

    public static void loadRoundRightClipMiddle(Context context, Object model, int placeholder, ImageView view, float radiusDp) {
        into(context, model, placeholder, view, new CenterCrop(), new RoundedCornersTransformation(px(context, radiusDp), 0, CornerType.RIGHT));
    }

    /** Cropped, blurred by blurRadius and rounded at the top. */
    public static void loadRoundAndBlur4ViewTop(Context context, Object model, int placeholder, float radiusDp, int blurRadius, ImageView view) {
        into(context, model, placeholder, view, new CenterCrop(), new BlurTransformation(blurRadius),
                new RoundedCornersTransformation(px(context, radiusDp), 0, CornerType.TOP));
    }

    /** Rounded picture into the first view; its mean colour becomes the second view's background. */
    public static void loadRoundAndGetMainColor4View2(Context context, Object model, int placeholder, float radiusDp,
                                                      final ImageView view, final ImageView colorView) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        Glide.with(context).asBitmap().load(model).transform(new CenterCrop(), new RoundedCorners(px(context, radiusDp)))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        view.setImageBitmap(resource);
                        colorView.setBackgroundColor(Bitmap.createScaledBitmap(resource, 1, 1, true).getPixel(0, 0));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholderDrawable) {
                    }
                });
    }

    /** A filled shape in the colour with corners of radiusDp dp, for buttons and labels. */
    public static GradientDrawable createGradientDrawable(Context context, int color, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(px(context, radiusDp));
        return drawable;
    }

    // ---- detail display ratios (height as a share of the screen width)

    public static float getDetailDisplayRightHeight(int width, int height) {
        return Math.min((float) height / width, MAX_DISPLAY_RATIO);
    }

    public static float getDetailImageDisplayRightHeight(int width, int height) {
        return getDetailDisplayRightHeight(width, height);
    }

    public static float getDisplayMinHeight() {
        return MIN_DISPLAY_RATIO;
    }
}
