/*
 * Offers the avatar screen four actions in a bottom popup; each one first dismisses the popup,
 * then either starts a screen for a result that returns to VidHeaderImgActivity under its request
 * code, or calls back into that activity. The activity comes in through the constructor, so the
 * popup works only with that screen.
 */
package com.fenvino.videoid.dialog;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.fenvino.videoid.R;
import com.fenvino.videoid.activity.VidHeaderImgActivity;
import com.fenvino.videoid.activity.VidSelectImgActivity;
import com.fenvino.videoid.utils.PhotoUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.io.File;

/** The avatar screen's bottom menu: pick a picture, take one, save the current avatar, or cancel. */
public class HeadImgMorepo extends BottomPopupView {
    private final VidHeaderImgActivity activity;

    public HeadImgMorepo(@NonNull VidHeaderImgActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.mylvid_pop_head_img_more;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_album).setOnClickListener(v -> {
            dismiss();
            // The picker's result comes back under getCode() and the camera's under
            // getCode_camrea(), so the two codes must stay distinct.
            activity.startActivityForResult(new Intent(activity, VidSelectImgActivity.class), VidHeaderImgActivity.Companion.getCode());
        });
        findViewById(R.id.tv_camera).setOnClickListener(v -> {
            dismiss();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app gets a content uri from the app's FileProvider: a file uri may not leave the app.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider",
                    new File(PhotoUtils.getOutputCameraFilePath(activity))));
            // Without the write grant the camera app could not write the photo into the content
            // uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, VidHeaderImgActivity.Companion.getCode_camrea());
        });
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            dismiss();
            // Saving runs in the activity, after the popup has been dismissed.
            activity.saveimg();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
