/*
 * Applies a like-list response to VidMsgLikeFragment, or repeats the request for the same page. On
 * success it stores the next cursor, advances pageNum, replaces or appends rows in likes depending
 * on page, and mirrors them into videoList. It then sets the state layout and the adapter footer
 * from the resulting row count.
 */
package com.fenvino.videoid.fragment;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.MsgLikeEntity;

import me.fenvino.android.http.MbaseResponse;

class LikeStatusCallback implements RequestCallback {
    final LikeObserver observer;
    final MbaseResponse msgLikeEntityMbaseResponse;

    LikeStatusCallback(LikeObserver observer, MbaseResponse msgLikeEntityMbaseResponse) {
        this.observer = observer;
        this.msgLikeEntityMbaseResponse = msgLikeEntityMbaseResponse;
    }

    @Override
    public void onRequest() {
        // Re-runs getLike with the same page value, so a repeated first-page request still
        // replaces the list.
        observer.fragment.getLike(observer.page);

    }

    @Override
    public void onSuccess() {
        // Stays 0 when the response has no data, and in that case the footer update below is
        // skipped as well.
        int mDataSizeLength = 0;
        if (msgLikeEntityMbaseResponse.getData() != null) {
            observer.fragment.pagingParam = ((MsgLikeEntity) msgLikeEntityMbaseResponse.getData()).getPagingParam();
            // Advanced only when data is present, so a response with null data leaves both the
            // cursor and the page number as they were.
            observer.fragment.pageNum++;

            // A null rows list counts as 0 rows.
            mDataSizeLength = ((MsgLikeEntity) msgLikeEntityMbaseResponse.getData()).getRows() != null ? ((MsgLikeEntity) msgLikeEntityMbaseResponse.getData()).getRows().size() : 0;
            if (observer.page == 1) {
                // Clearing before adding makes a first-page response replace the list instead of
                // extending it.
                observer.fragment.likes.clear();

                if (((MsgLikeEntity) msgLikeEntityMbaseResponse.getData()).getRows() != null) {
                    observer.fragment.likes.addAll(((MsgLikeEntity) msgLikeEntityMbaseResponse.getData()).getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();

            } else {

                if (((MsgLikeEntity) msgLikeEntityMbaseResponse.getData()).getRows() != null) {
                    observer.fragment.likes.addAll(((MsgLikeEntity) msgLikeEntityMbaseResponse.getData()).getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();
            }

            // Gets the same rows and page as likes, keeping videoList aligned index for index;
            // null rows are handled inside.
            observer.fragment.addData2Videos(((MsgLikeEntity) msgLikeEntityMbaseResponse.getData()).getRows(), observer.page);

        }

        // Checked on the combined list, so an empty follow-up page after earlier rows still counts
        // as content.
        if (observer.fragment.likes.size() == 0) {
            // The response's desc text becomes the empty-state message.
            observer.fragment.stateLayout.setStateContent(msgLikeEntityMbaseResponse.getDesc());
            observer.fragment.stateLayout.setErrorType(3);
        } else {
            observer.fragment.stateLayout.setErrorType(4);
            if (msgLikeEntityMbaseResponse.getData() != null) {
                // pageNum - 1 undoes the increment above and gives the number of pages loaded;
                // e.g. after the second page pageNum is 3, so 2, pageSize 20 and the number of
                // rows just received are passed.
                observer.fragment.adapter.addMylFooterView(observer.fragment.pageNum - 1, observer.fragment.pageSize, mDataSizeLength);
            }
        }

    }
}
