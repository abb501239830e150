/*
 * Shows a paged comment list for one resource and keeps it in step with deletes and new posts.
 * load() requests the page in pageNum with the current sort; the scroll listener bumps pageNum
 * when the last row shows, and update() resets to page one. Page one replaces the rows and later
 * pages are appended. A delete, from the long press here or from ComentListMorePop, removes the
 * row by its entity, and deleteComment also posts an ACTION_COM event.
 */
package com.fenvino.android.ui.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.event.RxEvent;
import com.fenvino.android.data.evnet.CommentEvent;
import com.fenvino.android.data.source.http.service.CommentApi;
import com.fenvino.android.emoji.CommentDeleteHelper;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.utils.TokenManager;
import com.lxj.xpopup.XPopup;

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
 * The comments page of the comment sheet: the comments of one resource (arguments resid, resType),
 * hot ("0", the default) or newest ("1") first, a page at a time as the list is scrolled to its end.
 * A tap opens the comment with its replies; a long press on an own comment offers to delete it.
 */
public class ComentFragment extends Fragment {
    /**
     * A page that comes back with this many rows or more means another page may follow; fewer
     * means the end.
     */
    private static final int PAGE_SIZE = 20;

    private CommentPopListAdapter adapter;
    private String resId;
    private String resType;
    private String sortType = "0";
    /**
     * One-based. It is moved ahead before a request and moved back if that page is not shown, so
     * it names the last page actually asked for.
     */
    private int pageNum = 1;
    /**
     * Set while a request is out, so repeated scroll callbacks do not send the same next page
     * twice.
     */
    private boolean loading;
    private boolean hasMore;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coment, container, false);
        resId = requireArguments().getString("resid");
        resType = requireArguments().getString("resType");
        adapter = new CommentPopListAdapter(resId);
        RecyclerView list = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        // Both the row body and the reply count open the comment's detail pop; only the body
        // answers a long press.
        adapter.addChildClickViewIds(R.id.ll_item, R.id.replayNum);
        adapter.addChildLongClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener((a, v, position) -> {
            CommentsEntity entity = adapter.getData().get(position);
            // The lambda is cast to OnDeleteListener because ComentListMorePop has two
            // constructors whose listener types share one shape, so a bare lambda would be
            // ambiguous. Removal goes by the entity, since rows may have shifted after the tap.
            new XPopup.Builder(getContext()).moveUpToKeyboard(false)
                    .asCustom(new ComentListMorePop(requireContext(), entity, resId, resType,
                            (ComentListMorePop.OnDeleteListener) commentId -> removeRow(entity))).show();
        });
        adapter.setOnItemChildLongClickListener((a, v, position) -> {
            CommentsEntity entity = adapter.getData().get(position);
            // Deletion is offered only for a comment with info that CommentUtils.canDelete allows,
            // and level 10 is passed on in the count event. Returning true marks the long press
            // handled.
            if (entity.getCommentInfo() != null && CommentUtils.canDelete(entity.getIsDelete())) {
                CommentDeletePop pop = new CommentDeletePop(requireContext());
                pop.setBtnClickListener(view1 -> deleteComment(entity, position, 10));
                new XPopup.Builder(getContext()).asCustom(pop).show();
            }
            return true;
        });
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires when the last loaded row is visible; with 20 rows loaded, position 19
                // showing requests page 2.
                if (!loading && hasMore && layoutManager.findLastVisibleItemPosition() == adapter.getData().size() - 1) {
                    pageNum++;
                    load();
                }
            }
        });
        load();
        return view;
    }

    /** Reloads the first page in the given order: "0" hot, "1" newest. */
    public void update(String sortType) {
        this.sortType = sortType;
        // load() replaces the list on page one, so the earlier pages go away.
        pageNum = 1;
        load();
    }

    /** Shows a comment just posted at the top. */
    public void createComment(CommentsEntity entity) {
        adapter.addData(0, entity);
    }

    /**
     * Deletes the comment at the server, then removes its row (found by the entity; position is the
     * caller's) and tells the screens the count fell by it and its replies, at the given level.
     */
    public void deleteComment(CommentsEntity entity, int position, int level) {
        String commentId = entity.getCommentInfo().getCommentId();
        new CommentDeleteHelper().deleteComment(getContext(), resId, commentId, resType, () -> {
            removeRow(entity);
            // The count drops by the comment plus its replies; a replayNum of "4" posts -5.
            int removed = 1 + StringUtils.parseInt(entity.getCommentInfo().getReplayNum());
            RxBus.getDefault().post(new RxEvent("ACTION_COM", new CommentEvent(-removed, level, commentId)));
        });
    }

    private void removeRow(CommentsEntity entity) {
        // A row that is not found leaves the list as it is.
        int index = adapter.getData().indexOf(entity);
        if (index >= 0) adapter.removeAt(index);
    }

    private void load() {
        loading = true;
        // The page is captured so the callbacks work on the page this request asked for, even if
        // pageNum moves in the meantime.
        int page = pageNum;
        Map<String, String> data = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_comment_commentList");
        data.put("resId", resId);
        data.put("resType", resType);
        data.put("sortType", sortType);
        data.put("pageNum", String.valueOf(page));
        data.put("pageSize", String.valueOf(PAGE_SIZE));
        RetrofitClient.getInstance().create(CommentApi.class).fenvino_service_comment_commentList(data)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<CommentsEntity>, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<List<CommentsEntity>> response) {
                        super.onNext(response);
                        final boolean[] handled = {false};
                        TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // dealStatus wants the request sent again, so the same page is
                                // requested anew.
                                handled[0] = true;
                                pageNum = page;
                                load();
                            }

                            @Override
                            public void onSuccess() {
                                handled[0] = true;
                                List<CommentsEntity> rows = response.getData();
                                // A page of 20 rows means more may follow; a page of 7 rows means
                                // this was the last page.
                                hasMore = rows != null && rows.size() >= PAGE_SIZE;
                                if (page == 1) adapter.setList(rows);
                                else if (rows != null) adapter.addData(rows);
                            }
                        });
                        // Neither callback ran, so the page was not shown. The bump is undone so
                        // that the next scroll asks for that page again: page 3 failing puts
                        // pageNum back to 2. The pageNum == page check leaves a reset made by
                        // update() alone.
                        if (!handled[0] && page > 1 && pageNum == page) pageNum--;
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (page > 1 && pageNum == page) pageNum--;
                        loading = false;
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_comment_commentList");
                    }
                });
    }
}
