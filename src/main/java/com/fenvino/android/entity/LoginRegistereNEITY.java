package com.fenvino.android.entity;

import java.io.Serializable;

/** The session a login hands out. */
public class LoginRegistereNEITY implements Serializable {
    private String token;
    private String userId;
    private String imPwd;
    private String phoneNumber;
    /** "0" for a first login (a new account), else a returning one. */
    private String status;

    public String getToken() { return token; }
    public String getUserId() { return userId; }
    public String getImPwd() { return imPwd; }
    public String getPhoneNumber() { return phoneNumber; }
    public String getStatus() { return status; }
}
