/*
 * Bundles what a queued request needs to resume: the Context or Fragment to return to, whether to
 * send back a result and with which code, the RequestCallback to call, and the needLogin flag.
 */
package com.fenvino.android.entity;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.fenvino.android.callback.RequestCallback;

/** A request waiting in TokenManager's queue for a renewed token, with where to go back to. */
public class TokenTakeEntity {
    /**
     * Context and fragment may each be set or left null; the class does not choose between them.
     */
    private Context context;
    private Fragment fragment;
    private boolean needback;
    private int resultcode;
    private RequestCallback callback;
    /**
     * The only field with a non-default start value: it stays true unless setNeedLogin(false) is
     * called, while needback starts false and resultcode 0.
     */
    private boolean needLogin = true;

    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
    public Fragment getFragment() { return fragment; }
    public void setFragment(Fragment fragment) { this.fragment = fragment; }
    public boolean isNeedback() { return needback; }
    public void setNeedback(boolean needback) { this.needback = needback; }
    public int getResultcode() { return resultcode; }
    public void setResultcode(int resultcode) { this.resultcode = resultcode; }
    public RequestCallback getCallback() { return callback; }
    public void setCallback(RequestCallback callback) { this.callback = callback; }
    public boolean isNeedLogin() { return needLogin; }
    public void setNeedLogin(boolean needLogin) { this.needLogin = needLogin; }
}
