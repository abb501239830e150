/*
 * Builds the dialog view in onCreateView, then fills it asynchronously. The channel-list request
 * runs on the io scheduler, and its result arrives on the main thread, where one row per channel
 * is inflated and appended to the list container. okdelcallback is a public field that the caller
 * sets; it is read at tap time, not at creation. The subscription is kept in request and disposed
 * in onDestroyView, so a late response is not delivered to a destroyed view.
 */
package com.fenvino.android.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fenvino.android.data.source.http.service.CommentApi;
import com.fenvino.android.entity.mainPartentity;
import com.fenvino.android.qiyin.R;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.RetrofitClient;

/**
 * The user's channels, the current one ("Selchannelid") in bold; a tap hands the channel's id to
 * okdelcallback.jumpchannel and closes the dialog.
 */
public class ChannelManageDialog extends DialogFragment {
    public OkDelCallback okdelcallback;
    private Disposable request;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.channel_manage_dialog, container, false);
        LinearLayout list = view.findViewById(R.id.channel_manage_list);
        view.findViewById(R.id.channel_manage_close).setOnClickListener(v -> dismiss());
        // Arguments are optional. Without them or the key, selected is null and no row is bold.
        String selected = getArguments() == null ? null : getArguments().getString("Selchannelid");
        Map<String, String> op = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_channel_userChannelList");
        request = RetrofitClient.getInstance().create(CommentApi.class).fenvino_pass_channel_userChannelList(op)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A response without data or without a channel list adds no rows.
                    if (response.getData() == null || response.getData().getChannelList() == null) return;
                    for (mainPartentity.ChannelListBean channel : response.getData().getChannelList()) {
                        TextView row = (TextView) inflater.inflate(R.layout.more_attach_item, list, false);
                        row.setText(channel.getChannelName());
                        // The id is null-checked first, and equals(null) is false, so a null
                        // selected value never makes a row bold.
                        if (channel.getChannelId() != null && channel.getChannelId().equals(selected)) {
                            row.setTypeface(Typeface.DEFAULT_BOLD);
                        }
                        row.setOnClickListener(v -> {
                            // The dialog closes after every row tap, even when no callback is set.
                            if (okdelcallback != null) okdelcallback.jumpchannel(channel.getChannelId());
                            dismiss();
                        });
                        list.addView(row);
                    }
                }, error -> { });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposed before super so the pending request is stopped while the view still exists.
        request.dispose();
        super.onDestroyView();
    }

    public interface OkDelCallback {
        void jumpchannel(String channel);

        void reflush();
    }
}
