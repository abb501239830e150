package com.fenvino.android.ui.main.me;

/** The likes the user's posts got: the like message list of the tree (DynamicLikeFragment). */
public class MsgLikeMeFragment extends DynamicLikeFragment {
}
