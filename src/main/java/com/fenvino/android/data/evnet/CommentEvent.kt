package com.fenvino.android.data.evnet

/**
 * Rides on an "ACTION_COM"/"ACTION_COM_HOME" RxEvent: num is added to the comment count; level and
 * commentId tell which comment changed.
 */
class CommentEvent @JvmOverloads constructor(var num: Int, var level: Int = 0, var commentId: String? = "")
