package com.fenvino.android.ui.comment;

/** Rules shared by the comment screens. */
public class CommentUtils {
    /** A comment may be deleted by the viewer when the server (or the local copy of a new comment) marks it "1". */
    public static boolean canDelete(String isDelete) {
        return "1".equals(isDelete);
    }
}
