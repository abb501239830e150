/*
 * Receives the topic-detail reply for one getTopic call and writes the result back into
 * TopicDetailActivity's adapter, pageNum, header and refresh state. loadType decides whether the
 * posts replace or extend the list.
 */
package com.fenvino.android.ui.topic;

import com.fenvino.android.entity.TopicDetailEntity;
import com.fenvino.android.utils.CodeStatusCallback;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class TopicDetailObserver extends MylObserver<TopicDetailEntity, MRequest> {
   final TopicDetailActivity activity;
    final int loadType;//1 刷新  2：加载更多
    TopicDetailObserver(TopicDetailActivity activity ,int loadType){
        this.activity = activity;
        this.loadType = loadType;

    }

    @Override
    public void onComplete() {
        super.onComplete();
        activity.finishRefreshAndLoadmore();
        activity.stateLayout.setErrorType(4);
        // This runs after onNext, so pageNum already holds the server's value. Load-more is
        // switched off when the list is shorter than (pageNum - 1) * pageSize, for example 20
        // posts against page 3 with a page size of 14 (28).
        if (activity.adapter.getData().size()< (activity.pageNum - 1)*activity.pageSize){
            //数据不足时禁止加载更多
            activity.refreshLayout.setEnableLoadMore(false);
        }else {
            activity.refreshLayout.setEnableLoadMore(true);
        }
        activity.hideProgress();

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // RxJava calls onError instead of onComplete, so this path must end the refresh animations
        // and dismiss the dialog itself.
        if (activity.adapter.getData().size()== 0){
            //列表为空时显示错误状态
            activity.stateLayout.setErrorType(1);
        }
        activity.finishRefreshAndLoadmore();
        activity.hideProgress();

    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<TopicDetailEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, activity, true, 100,
                new CodeStatusCallback<TopicDetailEntity>(response) {
                    @Override
                    public void dealStatus(int status, TopicDetailEntity topicDetail, String errorDesc) {
                        // Only status 200 is handled here; any other status leaves the list and
                        // pageNum as they were.
                        switch (status){
                            case 200:
                                //成功
                                activity.dealData(topicDetail);
                                List<TopicDetailEntity.DynamicInfo> dynamicInfos = (List<TopicDetailEntity.DynamicInfo>) topicDetail.getDynamicList().getData();
                                switch (loadType){
                                    case 1:
                                        // A loadType of 1 replaces the whole list for refresh or
                                        // sort, and 2 appends for load-more; any other value drops
                                        // the posts.
                                        activity.adapter.setList(dynamicInfos);
                                        break;
                                    case 2:
                                        activity.adapter.addData(dynamicInfos);
                                        break;
                                }
                                // The server's page number is stored for the next load-more check
                                // in onComplete and onLoadMore.
                                activity.pageNum = topicDetail.getDynamicList().getPageParams().getPageNum();
                                break;
                        }

                    }
                });


    }

    /**
     * 本次请求的类型
     *
     * @return MRequest
     */
    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_topic_getTopicDetail");
    }
}
