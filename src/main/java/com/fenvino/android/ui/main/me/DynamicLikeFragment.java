/*
 * Shows a paged list of likes on the user's content, loaded from the thumb resource list service,
 * and opens the liked item or the liker's account space on tap. onViewCreated wires the list,
 * builds the shared requestParams map, resets paging and sends the first getLike. Refresh and
 * load-more then change pagingParam and pageNumber before calling getLike again. Each request is
 * handled by a LikeListObserver, which through LikeResponseCallback writes rows into likeList,
 * stores the next pagingParam and toggles load-more, so likeList, pageNumber, pageSize and
 * pagingParam are state shared by all three classes.
 */
package com.fenvino.android.ui.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.data.source.http.service.ThumbService;
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.AudioPlayer;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.ui.detail.ImageDetailActivity;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.music.MusicPopup;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.DataUtil;
import com.fenvino.android.utils.NavigationUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class DynamicLikeFragment extends BaseFragment {
    /**
     * Backs the adapter directly; LikeResponseCallback clears or appends to this same list, and
     * its size drives the load-more checks here and in LikeListObserver.
     */
    ArrayList<MsgLikeEntity.MsgLikeBean> likeList = new ArrayList<>();
    SmartRefreshLayout smartRefreshLayout;

    private RecyclerView recyclerView;
    DynamicLikeAdapter adapter;
    /**
     * Null until onViewCreated builds it, so getLike and the refresh listeners must not run before
     * then; every request reuses and changes this one map.
     */
    private Map<String, String> requestParams = null;

    /**
     * Counts pages fetched so far; with pageSize 10, a list that came back full after page 2 holds
     * 20 rows, which is what the load-more checks compare against.
     */
    int pageNumber = 1;
    int pageSize = 10;
    /**
     * Paging cursor sent to the server: "0" asks for the first page, and after each success it
     * holds the value the response returned for the next page.
     */
    String pagingParam = "0";


    @Override
    public void initView(View view) {
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_msg_comment;
    }

    /**
     * The null check covers calls made before onViewCreated has bound the layout; both header and
     * footer are closed because either may be running.
     */
    final void finishSmart() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();

        }
    }

    // type 1 replaces the list with the first page, any other type appends the next page
    final void getLike(final int type) {
        // pagingParam and version are already in the map from setRequestData or the listeners, so
        // only pageSize is set here.
        requestParams.put("pageSize", String.valueOf(pageSize));


        RetrofitClient.getInstance().create(ThumbService.class)
                .fenvino_service_thumb_thumbResInfoList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LikeListObserver(this, type));
    }

    /**
     * Puts the map into first-page state, so the first getLike(1) starts at cursor "0" with
     * version set.
     */
    private void setRequestData() {
            pageNumber = 1;
            pagingParam = "0";
            requestParams.put("pagingParam", "0");
        requestParams.put("version", "6.0");


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading view stays until LikeResponseCallback hides it or shows the empty view, or
        // the observer shows the network-error view.
        showLoading();

        smartRefreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DynamicLikeAdapter(likeList);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent;
                // Dispatches on resType; a type not matched below does nothing on tap.
                MsgLikeEntity.MsgLikeBean entity = likeList.get(position);
                if ("image".equals(entity.getResType())) {
                    intent = new Intent(getActivity(), ImageDetailActivity.class);
                    intent.putExtra("resid", entity.getResId());
                    intent.putExtra("resType", entity.getResType());

                    intent.putExtra("from", ImageDetailActivity.fromTypes.getFROM_SPACE());

                    // Cover size and URL are sent only when a cover exists; StringUtils.parseInt
                    // turns the string dimensions into ints for the detail screen.
                    if (entity.getCover() != null) {
                        MsgLikeEntity.VideoInfo coverInfo = entity.getCover();
                        intent.putExtra("width", StringUtils.parseInt(coverInfo.getCoverW()));

                        intent.putExtra("height", StringUtils.parseInt(coverInfo.getCoverH()));
                        intent.putExtra("coverurl", coverInfo.getCoverUrl());

                    }


                    intent.putParcelableArrayListExtra("images", DataUtil.getIamgeList(entity));
                    startActivity(intent);
                } else if ("video".equals(entity.getResType())) {
                    intent = new Intent(getActivity(), VideoDetailActivity.class);
                    intent.putExtra("resid", entity.getResId());
                    MsgLikeEntity.VideoInfo info = entity.getVideoInfo();//获取视频数据 播放数据在info中
                    if (info != null) {
                        // The stream URL is the file path appended to the file-store base and
                        // routed through the app's proxy; a blank path gives an empty url extra.
                        String url = !StringUtils.isTrimEmpty(info.getUrl()) ? AppApplication.ProxyHolder.INSTANCE.getProxy(getContext()).getProxyUrl("https://files.example/v1/AUTH_YOUR_ACCOUNT_ID/" + info.getUrl()) : "";
                        intent.putExtra("url", url);
                        intent.putExtra("coverurl", info.getCoverUrl());
                        intent.putExtra("width", StringUtils.parseInt(info.getCoverW()));
                        intent.putExtra("height", StringUtils.parseInt(info.getCoverH()));
                    }
                    startActivity(intent);
                } else if ("music".equals(entity.getResType())) {
                    if (entity.getMusicInfo() != null) {
                        // Only a music item whose status is "0" is played, and then only if
                        // DataUtil can build a MusicInfo from it; otherwise the tap is ignored.
                        if ("0".equals(entity.getMusicInfo().getStatus())) {
                            YCMusic.MusicInfo musicInfo = DataUtil.getMusicInfo(entity);
                            if (musicInfo != null) {
                                AudioPlayer.get().addAndPlay(musicInfo);
                                MusicPopup.getInstance().show(musicInfo);
                            }
                        }
                    }
                } else if ("news".equals(entity.getResType())) {
                    NavigationUtils.go2NewsDetail(getContext(), entity.getResId());
                } else if ("album".equals(entity.getResType())) {

                    NavigationUtils.go2AlbumInfo(getContext(), entity.getResId());
                } else if ("imageActivity".equals(entity.getResType())) {

                    NavigationUtils.go2ActionDetail(getContext(), entity.getResId());
                }
            }
        });
        // Avatar and name both open the liker's account space; rows without thumbUserInfo ignore
        // these taps.
        adapter.addChildClickViewIds(R.id.head, R.id.tv_name);
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            MsgCommentsEntity.UserInfo info = likeList.get(position).getThumbUserInfo();
            if (info == null) return;
            switch (view1.getId()) {
                case R.id.head:
                case R.id.tv_name:
                    NavigationUtils.go2AccountSpace(getActivity(),info.getUserId());
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Fetches the next page only when every page so far came back full: 20 rows with
                // pageNumber 2 and pageSize 10 loads page 3, while 17 rows sends no request.
                if (likeList.size() >= (pageNumber * pageSize)) {
                    pageNumber++;
                    // The cursor stored by the last success selects which page gets appended.
                    requestParams.put("pagingParam", pagingParam);
                    getLike(2);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pagingParam = "0";
                requestParams.put("pagingParam", pagingParam);
                // The header is closed right away, so the list, not the spinner, waits for the new
                // first page.
                smartRefreshLayout.finishRefresh();
                pageNumber = 1;
                getLike(1);

            }
        });
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));

        // Built after the listeners are set but before the first request, from RetrofitClient's
        // base data for this service name.
        requestParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_thumb_thumbResInfoList");
        setRequestData();
        getLike(1);
        LogUtils.e("DynamicLike  =init");


    }

    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        // Without a network only a toast is shown and no request is made.
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();
            setRequestData();
            getLike(1);


        }


    }
}
