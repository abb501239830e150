/*
 * Reuses VidInterplayActivity's layout and tab building, changing only the title, the tab titles
 * and which fragment each tab index opens.
 */
package com.fenvino.videoid.activity;

import androidx.fragment.app.Fragment;

import com.fenvino.videoid.R;
import com.fenvino.videoid.fragment.VidMsgAtMeFragment;
import com.fenvino.videoid.fragment.VidMsgCommentFragment;
import com.fenvino.videoid.fragment.VidMsgLikeFragment;

/** The user's messages, opened from the personal center: tabs of likes, comments and mentions. */
public class VidMsgCenterActivity extends VidInterplayActivity {

    @Override
    public String showTitleCenter() {
        return getString(R.string.vid_msg_center_title);
    }

    @Override
    protected String[] titles() {
        return getResources().getStringArray(R.array.vid_msg_center_tabs);
    }

    @Override
    protected Fragment fragment(int index) {
        // As in the parent, every index past 1 opens the mentions fragment, so the array's order
        // must match: likes, comments, mentions.
        return index == 0 ? new VidMsgLikeFragment() : index == 1 ? new VidMsgCommentFragment() : new VidMsgAtMeFragment();
    }
}
