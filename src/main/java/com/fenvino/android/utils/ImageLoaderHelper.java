/*
 * Supplies images to an XPopup image viewer for five kinds of item: feed image beans, path
 * strings, album files, chat pictures and chat video thumbnails. Where a local file or a stored
 * original exists, it is loaded full through ImageLoader. Otherwise a cover-clipped remote copy is
 * loaded from a URL built on a fixed base address. Images that StringUtils judges long from their
 * width and height get the preview-sized loader or a full load instead of the plain clip.
 * getHtmlByteArray fetches and decodes a bitmap over HTTP and writes it to the disk cache path
 * that downLoad checks before fetching again.
 */
package com.fenvino.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.yanzhenjie.album.AlbumFile;
import com.fenvino.android.dialog.LookImageMorePop;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.app.im.entity.InnerMessage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.fenvino.android.utils.ImageUtils;
import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ThreadUtils;

public class ImageLoaderHelper implements XPopupImageLoader {

    /**
     * Prefix joined to relative image keys to form remote URLs. Strings already starting with http
     * skip it.
     */
    private static final String BASE_URL_LFILE = "https://files.example/v1/AUTH_PLACEHOLDER/";

    @Override
    public void loadImage(int position, @NonNull Object item, @NonNull ImageView view, @Nullable ProgressBar progressBar) {
        // An item of any other type matches none of the branches and leaves the view untouched.
        if (item instanceof MainRecycDataEntity.ImageBean) {
            MainRecycDataEntity.ImageBean imageEntity = (MainRecycDataEntity.ImageBean) item;
            LogUtils.d("url =" + imageEntity.getUrl() + ",w=" + imageEntity.getImgW() + ",h=" + imageEntity.getImgH());
            // StringUtils.isLongImage decides from width and height which of the two loader paths
            // below is taken.
            if (StringUtils.isLongImage(imageEntity.getImgW(), imageEntity.getImgH())) {
                LogUtils.d("onResourceReady =  长图呀 ");
                // A stored original, as LookImageMorePop reports it, takes priority over any
                // network load.
                if (LookImageMorePop.isOrigalExsit(imageEntity)) {
                    reLoad(view, imageEntity);
                } else {
                    // Passes the image's dimensions so the preview loader can size the long image.
                    // Both listener callbacks return false, so Glide goes on to handle the
                    // resource or the failure in its usual way.
                    ImageLoader.loadCoverClipForPreview(view.getContext(), BASE_URL_LFILE + imageEntity.getUrl()
                            , R.drawable.icon_preview_pic, view, imageEntity.getImgW(), imageEntity.getImgH(),
                            new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    });
                }
            } else {
                if (LookImageMorePop.isOrigalExsit(imageEntity)) {
                    reLoad(view, imageEntity);
                } else {
                    // Not long and no original stored, so the plain cover-clip loader is used with
                    // the preview placeholder.
                    ImageLoader.loadCoverClip(view.getContext(), BASE_URL_LFILE + imageEntity.getUrl()
                            , R.drawable.icon_preview_pic, view);
                }

            }

        } else if (item instanceof String) {
            String url = (String) item;
            // Strings starting with http are used as full URLs. Anything else, including a blank
            // string, is treated as a key and gets the base prefix.
            if (!StringUtils.isTrimEmpty(url) && url.startsWith("http")) {
                // This overload returns a path rather than a flag. Only a non-blank result counts
                // as a local original.
                String path = LookImageMorePop.isOrigalExsit(url);
                if (!StringUtils.isTrimEmpty(path)) {
                    ImageLoader.reLoadFull(view.getContext(), path, view);
                } else {
                    ImageLoader.loadCoverClip(view.getContext(), url
                            , R.drawable.icon_preview_pic, view);
                }
            } else {
                String path = LookImageMorePop.isOrigalExsit(url);
                if (!StringUtils.isTrimEmpty(path)) {
                    ImageLoader.reLoadFull(view.getContext(), path, view);
                } else {
                    ImageLoader.loadCoverClip(view.getContext(), BASE_URL_LFILE + url
                            , R.drawable.icon_preview_pic, view);
                }
            }

        } else if (item instanceof AlbumFile) {
            AlbumFile albumFile = (AlbumFile) item;
            // Album files are already local, so both branches load from getPath. The integer
            // dimensions are turned into strings for isLongImage. Short images pass 0 in the slot
            // where other calls pass the preview placeholder.
            boolean isLong = StringUtils.isLongImage(String.valueOf(albumFile.getmWidth()), String.valueOf(albumFile.getmHeight()));
            if (isLong) {
                ImageLoader.reLoadFull(view.getContext(), albumFile.getPath(), view);
            } else {
                ImageLoader.loadFullNoScale(view.getContext(), albumFile.getPath(), 0, view);
            }
        } else if (item instanceof InnerMessage.Picture) {
            InnerMessage.Picture picture = (InnerMessage.Picture) item;
            if (StringUtils.isLongImage(picture.getWidth(), picture.getHeight())) {
                LogUtils.d("onResourceReady =  长图呀 ");
                // Either check passing sends the load to getLocalPath. When only the original is
                // reported present, getLocalPath is still what gets loaded.
                if (isFileExsit(picture.getLocalPath()) || LookImageMorePop.isOrigalExsit(picture)) {
                    ImageLoader.reLoadFull(view.getContext(), picture.getLocalPath(), view);
                } else {
                    ImageLoader.loadCoverClipForPreview(view.getContext(), BASE_URL_LFILE + picture.getImgUrl()
                            , R.drawable.icon_preview_pic, view, picture.getWidth(), picture.getHeight(),
                            new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    });
                }
            } else {
                if (isFileExsit(picture.getLocalPath()) || LookImageMorePop.isOrigalExsit(picture)) {
                    ImageLoader.loadFullNoScale(view.getContext(), picture.getLocalPath(), R.drawable.icon_preview_pic, view);
                } else {
                    ImageLoader.loadCoverClip(view.getContext(), BASE_URL_LFILE + picture.getImgUrl()
                            , R.drawable.icon_preview_pic, view);
                }
            }
        } else if (item instanceof InnerMessage.Video) {
            InnerMessage.Video video = (InnerMessage.Video) item;
            // Videos show only a thumbnail: the local thumbnail file if it exists, otherwise the
            // remote image through the middle cover-clip loader.
            if (isFileExsit(video.getLocalImgPath())) {
                ImageLoader.loadFullNoScale(view.getContext(), video.getLocalImgPath(), R.drawable.icon_preview_pic, view);
            } else {
                ImageLoader.loadCoverClipMiddle(view.getContext(), BASE_URL_LFILE + video.getImgUrl()
                        , R.drawable.icon_preview_pic, view);
            }
        }

    }


    /**
     * Loads the remote image again through the second-pass preview loader, using the bean's width
     * and height.
     */
    private void secondLoad(ImageView imageView, MainRecycDataEntity.ImageBean imageEntity) {
        Context context = imageView.getContext();
        ImageLoader.loadCoverClipForPreviewSecond(context, BASE_URL_LFILE + imageEntity.getUrl(), imageView, imageEntity.getImgW(),
                imageEntity.getImgH());

    }
    /**
     * 异步下载文件
     */
    private void downLoad(final ImageView imageView, final String url) {
        // The work runs on a background thread, and every view update is posted back to the main
        // thread because an ImageView may only be touched there.
        ThreadUtils.runInBack(new Runnable() {
            @Override
            public void run() {
                // The cache path is derived from the URL, the same way getHtmlByteArray derives it
                // when saving, so an earlier fetch can be reused here.
                String filePaths = FileUtils2.getDiskCacheImagePath(url);
                File appFile = new File(filePaths);
                if (appFile.exists()) {
                    final Bitmap bitmap = ImageUtils.getBitmapByPath(appFile.getPath());
                    if (bitmap != null) {
                        ThreadUtils.runInMain(() -> {
                            LogUtils.d( "onResourceReady =  setImageBitmap =" + bitmap.getHeight());
                            // Only a bitmap read from the cache sets FIT_CENTER. Network results
                            // keep the view's current scale type.
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            imageView.setImageBitmap(bitmap);
                        });

                    } else {
                        // The cached file exists but did not decode, so the image is fetched
                        // again, which also rewrites the cache.
                        final Bitmap html = getHtmlByteArray(url);
                        ThreadUtils.runInMain(() -> {
                            LogUtils.d( "onResourceReady =  setImageBitmap =" + html.getHeight());
                            imageView.setImageBitmap(html);
                        });

                    }
                } else {
                    final Bitmap html = getHtmlByteArray(url);
                    ThreadUtils.runInMain(() -> {
                        LogUtils.d( "onResourceReady =  setImageBitmap =" + html.getHeight());
                        imageView.setImageBitmap(html);
                    });

                }
            }
        }, true);

    }

    /**
     * Fetches the URL with a plain HttpURLConnection and decodes the body. On success it saves the
     * bitmap at quality 90 to the URL's disk cache path. Any exception, including one from the
     * save, is printed and turns the result into null. The stream and connection are closed in
     * finally in every case.
     */
    public static Bitmap getHtmlByteArray(final String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            myFileUrl = new URL(url);
            conn =
                    (HttpURLConnection) myFileUrl.openConnection();

            // Only a 200 response opens the body stream. Otherwise the stream stays null,
            // decodeStream returns null for it, nothing is saved, and null is returned.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel and drops alpha. For example, a 1000x4000 image takes
            // 8,000,000 bytes instead of 16,000,000 with ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeStream(is, null, options);
            if (bitmap != null) {
                //save file
                String imgPath = FileUtils2.getDiskCacheImagePath(url);
                ImageUtils.saveImage(imgPath, bitmap, 90);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Loads the bean's stored original path at full size. Both branches of the long-image check
     * make the same call. Items of other types are ignored.
     */
    public void reLoad(@NonNull ImageView view, @NonNull Object item) {
        if (item instanceof MainRecycDataEntity.ImageBean) {
            MainRecycDataEntity.ImageBean imageEntity = (MainRecycDataEntity.ImageBean) item;
            LogUtils.d("oright==" + imageEntity.getOriginalPath());
            if (StringUtils.isLongImage(imageEntity.getImgW(), imageEntity.getImgH())) {
                ImageLoader.reLoadFull(view.getContext(), imageEntity.getOriginalPath(), view);
            } else {
                ImageLoader.reLoadFull(view.getContext(), imageEntity.getOriginalPath(), view);
            }

        }

    }


    /**
     * Always returns null, so this loader never hands the viewer a file for any item.
     */
    @Override
    public File getImageFile(@NonNull Context context, @NonNull Object item) {
        return null;
    }

    /**
     * A blank path returns false before FileUtils2 is asked whether the file exists.
     */
    public static boolean isFileExsit(String path) {
        if (StringUtils.isTrimEmpty(path)) {
            return false;
        }
        return FileUtils2.isExists(path);
    }
}
