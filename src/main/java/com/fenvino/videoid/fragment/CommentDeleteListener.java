/*
 * Handles the confirm dialog for deleting a comment: confirming closes the dialog and asks
 * ComentFragment to delete the held entity, and cancelling does nothing.
 */
package com.fenvino.videoid.fragment;

import android.view.View;

import com.fenvino.android.dialog.CommonDialog;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.ui.comment.ComentFragment;

class CommentDeleteListener implements CommonDialog.ClickListener {
    final ComentFragment fragment;
    final CommentsEntity entity;
    final int position;

    CommentDeleteListener(ComentFragment fragment, CommentsEntity entity, int position) {
        this.fragment = fragment;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onSure(View view, CommonDialog commonDialog) {
        commonDialog.dismisss();
        // The position is passed as -position - 1, so 0 becomes -1 and 3 becomes -4; any
        // non-negative position gives a negative value.
        fragment.deleteComment(entity, -position - 1, 10);
    }

    @Override
    public void onCancle(View view) {

    }
}
