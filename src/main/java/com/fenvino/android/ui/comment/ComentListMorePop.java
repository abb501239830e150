/*
 * Shows one comment with its replies in a bottom pop and lets the user reply to it or delete it.
 * When the comment has info, onCreate fills the header and loads the replies through params(),
 * which adds the comment's id to every request. A sent reply bumps the comment's replayNum, posts
 * a +1 ACTION_COM event and reloads the replies. The inner Observer routes each response through
 * TokenManager and resends through its Runnable when asked.
 */
package com.fenvino.android.ui.comment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.event.RxEvent;
import com.fenvino.android.data.evnet.CommentEvent;
import com.fenvino.android.data.source.http.service.CommentApi;
import com.fenvino.android.emoji.CommentDeleteHelper;
import com.fenvino.android.entity.CommentRespEntity;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.utils.TokenManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

/**
 * A tapped comment with its replies: reply writes one under it (the comment's reply count goes up
 * and an ACTION_COM event tells the screens), and on an own comment delete removes it with its
 * replies at the server, tells the screens (ACTION_COM, level 10) and the listener, and closes.
 */
public class ComentListMorePop extends BottomPopupView {

    public interface OnDeleteListener {
        void onDelete(String commentId);
    }

    /**
     * Has the same shape as OnDeleteListener; the second constructor adapts it so the pop keeps a
     * single listener type.
     */
    public interface DeleteListener {
        void onDelete(String commentId);
    }

    private final CommentsEntity entity;
    private final String resId;
    private final String resType;
    /**
     * May be null; a delete then still posts its event and closes the pop.
     */
    private final OnDeleteListener listener;
    private CommentPopListAdapter replies;

    public ComentListMorePop(@NonNull Context context, CommentsEntity entity, String resId, String resType, OnDeleteListener listener) {
        super(context);
        this.entity = entity;
        this.resId = resId;
        this.resType = resType;
        this.listener = listener;
    }

    public ComentListMorePop(@NonNull Context context, CommentsEntity entity, String resId, String resType, DeleteListener listener) {
        this(context, entity, resId, resType, (OnDeleteListener) listener::onDelete);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.coment_list_more_pop;
    }

    @Override
    protected void onCreate() {
        CommentsEntity.CommentInfo info = entity.getCommentInfo();
        CommentsEntity.UserInfo user = entity.getUserInfo();
        ((TextView) findViewById(R.id.tv_nike)).setText(user == null ? "" : user.getAccountNickname());
        ((TextView) findViewById(R.id.tv_content)).setText(info == null ? "" : info.getContent());
        RecyclerView list = findViewById(R.id.rv_replies);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        replies = new CommentPopListAdapter(resId);
        list.setAdapter(replies);
        findViewById(R.id.tv_reply).setOnClickListener(v -> reply());
        View delete = findViewById(R.id.tv_delete);
        // Delete is shown only for a comment with info that CommentUtils.canDelete allows;
        // delete() reads that info's id.
        delete.setVisibility(info != null && CommentUtils.canDelete(entity.getIsDelete()) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> delete());
        // Without comment info there is no id to ask replies for, since params() reads it.
        if (info != null) loadReplies();
    }

    /**
     * Builds the base request data for the given type plus the resource and comment ids. It needs
     * comment info, which each caller has either checked or reached only through a button that
     * required it.
     */
    private Map<String, String> params(String type) {
        Map<String, String> data = RetrofitClient.getBaseData(new HashMap<>(), type);
        data.put("resId", resId);
        data.put("resType", resType);
        data.put("commentId", entity.getCommentInfo().getCommentId());
        return data;
    }

    private void loadReplies() {
        // The retry reruns this same load.
        RetrofitClient.getInstance().create(CommentApi.class)
                .fenvino_service_comment_commentList(params("fenvino_service_comment_commentList"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CommentsEntity>>("fenvino_service_comment_commentList", this::loadReplies) {
                    @Override
                    void onOk(List<CommentsEntity> data) {
                        // A null list keeps the replies already shown.
                        if (data != null) replies.setList(data);
                    }
                });
    }

    private void reply() {
        if (entity.getCommentInfo() == null) return;
        InputPop inputPop = new InputPop(getContext());
        new XPopup.Builder(getContext()).setPopupCallback(new SimpleCallback() {
            @Override
            public void onDismiss(BasePopupView popupView) {
                // The text is read once the input pop closes; a blank or whitespace-only entry
                // sends nothing.
                if (!StringUtils.isTrimEmpty(inputPop.getContent())) sendReply(inputPop.getContent());
            }
        }).moveUpToKeyboard(true).asCustom(inputPop).show();
    }

    private void sendReply(String content) {
        Map<String, String> data = params("fenvino_service_comment_add");
        // A reply goes to the add request with version "2.0" and the parent comment's id from
        // params().
        data.put("version", "2.0");
        data.put("content", content);
        // A retry resends the same text.
        RetrofitClient.getInstance().create(CommentApi.class).fenvino_service_comment_add(data)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentRespEntity>("fenvino_service_comment_add", () -> sendReply(content)) {
                    @Override
                    void onOk(CommentRespEntity data) {
                        // The input pop's text is cleared only after a successful send, so a
                        // failed reply does not clear the draft.
                        InputPop.clearText();
                        CommentsEntity.CommentInfo info = entity.getCommentInfo();
                        // A replayNum of "3" becomes "4", and the event carries +1.
                        info.setReplayNum(String.valueOf(StringUtils.parseInt(info.getReplayNum()) + 1));
                        RxBus.getDefault().post(new RxEvent("ACTION_COM", new CommentEvent(1)));
                        loadReplies();
                    }
                });
    }

    private void delete() {
        String commentId = entity.getCommentInfo().getCommentId();
        new CommentDeleteHelper().deleteComment(getContext(), resId, commentId, resType, () -> {
            // Counts the comment and its replies at level 10, so 2 replies posts -3. The event
            // goes out before the listener is called, so it is posted even when there is no
            // listener.
            int removed = 1 + StringUtils.parseInt(entity.getCommentInfo().getReplayNum());
            RxBus.getDefault().post(new RxEvent("ACTION_COM", new CommentEvent(-removed, 10, commentId)));
            if (listener != null) listener.onDelete(commentId);
            // The pop closes only once the server has accepted the delete.
            dismiss();
        });
    }

    /** Hands a request's data to onOk when the status is "0"; other statuses go through TokenManager, which may have it sent again. */
    private abstract class Observer<T> extends MylObserver<T, MRequest> {
        private final String type;
        private final Runnable again;

        Observer(String type, Runnable again) {
            this.type = type;
            this.again = again;
        }

        /**
         * Runs on the main thread, where the requests are observed, and only when dealStatus
         * reports success.
         */
        abstract void onOk(T data);

        @Override
        public void onNext(MbaseResponse<T> response) {
            super.onNext(response);
            TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestCallback() {
                @Override
                public void onRequest() {
                    // Runs the retry the caller supplied, which sends the request again from
                    // scratch.
                    again.run();
                }

                @Override
                public void onSuccess() {
                    onOk(response.getData());
                }
            });
        }

        @Override
        public MRequest onType() {
            return new MRequest(type);
        }
    }
}
