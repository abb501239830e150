package com.fenvino.android.ui.main.me;

import com.fenvino.videoid.fragment.VidMsgCommentFragment;

/** The comments others wrote on the user's posts: the comment message list of the tree (VidMsgCommentFragment). */
public class MsgCommentMeFragment extends VidMsgCommentFragment {
}
