package com.fenvino.android.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fenvino.android.emoji.ShareApi;
import com.fenvino.android.emoji.ShareRepository;
import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.qiyin.R;

import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.config.AppConstants;

/**
 * The share sheet of what its "data" argument (a ShareIntentEntity) names: a post, news, action or
 * topic. A channel starts a share at the server, asks it for the share's link and hands the link
 * to the system's share chooser (the chat apps' own SDKs are not in the app), then reports the
 * share; copy link puts the link on the clipboard. With a listener set, the author of a post may
 * delete it and others may shield it.
 */
public class ShareDialog extends DialogFragment implements View.OnClickListener {

    public interface OnShareListener {
        void shareResult();

        void onDelete(String dynamicId);

        default void shiled(String dynamicId, String dynamicType) {
        }
    }

    /** The server's sharePartyType of each channel. */
    private static final String PARTY_WECHAT = "1";
    private static final String PARTY_MOMENTS = "2";
    private static final String PARTY_QQ = "3";
    private static final String PARTY_LINK = "4";

    private OnShareListener listener;
    private ShareIntentEntity entity;

    public static String getDynamicId(ShareIntentEntity entity) {
        return ShareRepository.getDynamicId(entity);
    }

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_dialog, container, false);
        entity = requireArguments().getParcelable("data");
        boolean own = entity.getDynamicUserId() != null && entity.getDynamicUserId().equals(AppConstants.userId);
        int[] ids = {R.id.share_wechat, R.id.share_moments, R.id.share_qq, R.id.share_link, R.id.share_delete, R.id.share_shield, R.id.share_cancel};
        for (int id : ids) view.findViewById(id).setOnClickListener(this);
        view.findViewById(R.id.share_delete).setVisibility(listener != null && own ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.share_shield).setVisibility(listener != null && !own ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share_wechat) {
            share(PARTY_WECHAT);
        } else if (id == R.id.share_moments) {
            share(PARTY_MOMENTS);
        } else if (id == R.id.share_qq) {
            share(PARTY_QQ);
        } else if (id == R.id.share_link) {
            share(PARTY_LINK);
        } else if (id == R.id.share_delete) {
            listener.onDelete(entity.getDynamicId());
            dismiss();
        } else if (id == R.id.share_shield) {
            listener.shiled(entity.getDynamicId(), entity.getDynamicType());
            dismiss();
        } else {
            dismiss();
        }
    }

    private void share(String party) {
        Context context = requireContext().getApplicationContext();
        ShareApi api = new ShareApi();
        api.getShareStart(context, entity.getShareType(), getDynamicId(entity), start ->
                api.getShareLink(context, party, "", start.getShareId(), entity, link -> deliver(context, party, link)));
    }

    private void deliver(Context context, String party, ShareEntity link) {
        // The sheet was closed (or a channel's reply already came) before this link arrived.
        if (!isAdded()) return;
        String title = link.getConfig() != null ? link.getConfig().getTitle() : entity.getTitle();
        if (PARTY_LINK.equals(party)) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(title, link.getUrl()));
            ToastUtils.showToastText(getString(R.string.share_link_copied));
        } else {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, link.getUrl());
            startActivity(Intent.createChooser(send, getString(R.string.share_title)));
        }
        new ShareRepository().shareWxResult(context, link.getShareId(), true, "");
        if (listener != null) listener.shareResult();
        dismiss();
    }
}
