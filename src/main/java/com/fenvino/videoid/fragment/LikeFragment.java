/*
 * Lists the users who liked one resource, named by the resid and resType arguments, with a follow
 * button on each row. initView builds the request map and loads the first page. Each page is
 * appended to commentList, and the next page uses the last row's createTime as its cursor. A
 * follow tap calls FocusManager and flips that row's isAttention on success. A bus subscription,
 * registered in initView and removed in onDestroyView, applies follow changes made elsewhere
 * through the adapter.
 */
package com.fenvino.videoid.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.data.event.RxEvent;
import com.fenvino.android.data.source.http.service.CommentApi;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.CommentLikeEntity;
import com.fenvino.android.entity.EventEntity;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.videoid.R;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.videoid.social.FocusManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

/**
 * 赞
 */
public class LikeFragment extends BaseFragment {
    /**
     * Backing list for the adapter; responses are only ever appended to it, never cleared.
     */
    private List<CommentLikeEntity> commentList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private String resId;
    private String resType;
    private LikePopListAdapter adapter;
    private RecyclerView recyclerView;
    private Disposable subscription;
    /**
     * Created with an empty service name; initView fills in the type, paging and resource keys
     * before the first request.
     */
    private Map<String, String> params = RetrofitClient.getBaseData(new HashMap<String, String>(), "");

    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Row awaiting a follow or unfollow result; set by the button tap and read when the
     * FocusManager callback arrives.
     */
    private int clickedPosition = 0;

    /**
     * On success, marks the row at clickedPosition as followed ("1") and redraws only that item;
     * an error leaves the row unchanged.
     */
    private void addFocus(String friendId) {

        final int position = clickedPosition;
        FocusManager focusManager = new FocusManager();
        focusManager.addFocus(getContext(), friendId, new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                commentList.get(position).setIsAttention("1");
                adapter.notifyItemChanged(position);

            }

            @Override
            public void onError(String msg) {

            }
        });

    }

    /**
     * Counterpart of addFocus: on success the row at clickedPosition is set to "0" and redrawn.
     */
    private void deleteFocus(String friendId) {

        final int position = clickedPosition;
        FocusManager focusManager = new FocusManager();
        focusManager.cancleFocus(getContext(), friendId, new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                commentList.get(position).setIsAttention("0");
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Each call sends the current params and appends the returned users; onRequest lets dealStatus
     * repeat the call unchanged.
     */
    private void getLikeList() {
        RetrofitClient.getInstance().create(CommentApi.class)
                .fenvino_service_thumb_userList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<CommentLikeEntity>, MRequest>() {

                    @Override
                    public void onComplete() {
                        // pageNum is raised before each further page is fetched, so pageNum *
                        // pageSize is the count that full pages would give. For example, a first
                        // page with pageSize 10 that returns 7 users gives 7 < 10 and disables
                        // load-more.
                        if (commentList.size() < (pageNum) * pageSize) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        // The network error view replaces the list only when it is empty; users
                        // already loaded stay visible.
                        if (commentList.size() == 0) {
                            showNetError();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(final MbaseResponse<List<CommentLikeEntity>> response) {
                        super.onNext(response);

                        // A null response is dropped, leaving the list as it was.
                        if (response == null) {
                            return;
                        }
                        TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getLikeList();
                            }

                            @Override
                            public void onSuccess() {

                                if (response.getData() != null) {
                                    commentList.addAll(response.getData());
                                    adapter.notifyDataSetChanged();

                                    // Checked after appending, so the no-data view appears only
                                    // when this page and every earlier page were empty.
                                    if (commentList.size() == 0) {
                                        showNoData(response.getDesc());
                                    } else {
                                        hideLoading();
                                        if (response.getData() != null) {
                                            // The footer gets this page's row count along with
                                            // pageNum and pageSize.
                                            adapter.addMylFooterView(pageNum, pageSize, response.getData().size());
                                        }
                                    }


                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_thumb_userList");
                    }
                });
    }

    private void subscribe() {
        // Listens on the main thread for follow changes raised elsewhere and applies them to every
        // row of the same user.
        subscription = RxBus.getDefault().toObservable(RxEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxEvent -> {
                    if ("ACTION_FOCUS_HOME_FORM_DIPAN".equals(rxEvent.getAction())) {
                        LogUtils.d("LikeFragment ACTION_FOCUS_HOME_FORM_DIPAN");

                        // instanceof is already false for null, so payloads that are not an
                        // EventEntity are ignored.
                        if (rxEvent.getData() != null && rxEvent.getData() instanceof EventEntity) {
                            final EventEntity userEntity = (EventEntity) rxEvent.getData();
                            if (userEntity != null && adapter != null) {
                                LogUtils.d("LikeFragment ACTION_FOCUS_HOME_FORM_DIPAN =" + userEntity.getIsAttention());
                                adapter.changFocus(userEntity.getUserId(), userEntity.getIsAttention());

                            }
                        }
                    }

                });

        // Registered with DisposableManager so that unSubscribe, called from onDestroyView, can
        // remove it.
        DisposableManager.add(subscription);
        LogUtils.d("LikeFragment Subscribe");
    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
        LogUtils.d("LikeFragment mSubscription");
    }


    @Override
    public int getLayoutById() {
        return R.layout.mylvid_fragment_bottom_comment;
    }

    @Override
    public void initView(View view) {
        showLoading();

        // Arguments holding resid and resType must be set before the view is created; without
        // arguments this line fails.
        resId = getArguments().getString("resid");
        resType = getArguments().getString("resType");
        recyclerView = view.findViewById(R.id.recyclerView);
        TextView tvNoDate = view.findViewById(R.id.tv_nodate);
        refreshLayout = view.findViewById(R.id.smart);
        params.put("type", "fenvino_service_thumb_userList");
        // createTime "0" asks for the first page; later pages replace it with the last row's
        // createTime.
        params.put("createTime", "0");
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("resId", resId);
        params.put("resType", resType);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LikePopListAdapter(R.layout.mylvid_item_comment_like, commentList);
        adapter.addChildClickViewIds(R.id.btn_focus, R.id.tv_name);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CommentLikeEntity commentEntity = commentList.get(position);
                int viewId = view.getId();
                if (viewId == R.id.btn_focus) {
                    clickedPosition = position;

                    // Any non-empty value other than "0" counts as followed, so the tap unfollows;
                    // "0", empty or null follows.
                    if (!"0".equals(commentEntity.getIsAttention()) && !StringUtils.isEmpty(commentEntity.getIsAttention())) {
                        deleteFocus(commentEntity.getUserId());
                    } else {
                        addFocus(commentEntity.getUserId());
                    }
                } else if (viewId == R.id.iv_header || viewId == R.id.tv_name) {
                    StringUtils.isEmpty(commentEntity.getUserId());
                }
            }

        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                StringUtils.isEmpty(commentList.get(position).getUserId());
            }
        });
        recyclerView.setAdapter(adapter);
        getLikeList();
        // Pull-down refresh is off, so the list only grows through load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Another page is requested only when every page so far came back full. For
                // example, with pageSize 10 and 20 rows after page 2, pageNum becomes 3 and the
                // cursor is the 20th row's createTime. A shorter list only ends the animation.
                if (commentList.size() >= (pageNum) * pageSize) {
                    pageNum++;
                    CommentLikeEntity commentEntity = commentList.get(commentList.size() - 1);
                    if (commentEntity != null) {
                        params.put("createTime", commentEntity.getCreateTime());
                        getLikeList();
                    }

                }
                // Closes the load-more animation after 200 ms whether or not a request was sent.
                LikeFragment.this.refreshLayout.finishLoadMore(200);
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        subscribe();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unSubscribe();
    }

    @Override
    public void reLoad(View v) {
        super.reLoad(v);
        // Without a network only a toast appears; otherwise the loading view shows and the current
        // params are sent again, and the result is appended.
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();
            getLikeList();
        }
    }

}
