/*
 * Receives the generated link for a ShareHelper.share call, first filling and reporting share data
 * through dealShare and then recording the result through shareResult, using the entity and
 * context captured when the request began.
 */
package com.fenvino.videoid.share;

import android.content.Context;

import com.fenvino.android.emoji.ShareRepository;
import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareIntentEntity;

class ShareLinkCallback implements ShareRepository.OnShareLinkListener {
    final ShareHelper helper;
    final ShareIntentEntity entity;
    final Context context;

    ShareLinkCallback(ShareHelper helper, ShareIntentEntity entity, Context context) {
        this.helper = helper;
        this.entity = entity;
        this.context = context;
    }

    @Override
    public void onShareLinkResult(ShareEntity shareEntity) {
        helper.dealShare(shareEntity, entity);
        helper.shareResult(context, shareEntity);
    }
}
