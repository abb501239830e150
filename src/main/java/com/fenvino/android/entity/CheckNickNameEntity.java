/*
 * Carries one String flag, isRepeat, whose values this class neither checks nor interprets.
 */
package com.fenvino.android.entity;

/**
 * 昵称是否重复
 */

public class CheckNickNameEntity {

    private String isRepeat;

    public String getIsRepeat() {
        return isRepeat;
    }

    public void setIsRepeat(String isRepeat) {
        this.isRepeat = isRepeat;
    }
}
