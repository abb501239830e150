package com.fenvino.android.data;

/** Posted on the RxBus when the user logs in or out. */
public class LoginData {
    private boolean islogin;

    public boolean getIslogin() { return islogin; }
    public void setIslogin(boolean islogin) { this.islogin = islogin; }
}
