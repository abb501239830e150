/*
 * Writes the single sign-on ticket into the WebView cookie store and fetches that ticket from the
 * account service. getGtg builds the request, runs it on an IO thread and handles the result on
 * the main thread. On success it passes the ticket and domain to setTgtCooikes and stores both in
 * SharedPrefs under "domain" and "domainTgt". Listeners get "0" with the entity on success, and
 * "1" when the call fails or the response status is "1". clearCooikes wipes the whole cookie
 * store, not only the ticket cookie.
 */
package com.fenvino.android.emoji;

import android.webkit.CookieManager;

import com.fenvino.android.app.AppApplication;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.source.http.service.AccountService;
import com.fenvino.android.entity.TgtEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.StringUtils;

public class CookieUtils {

    /**
     * Removes every cookie that the WebView CookieManager holds. flush then writes the emptied
     * store to persistent storage, so the removal outlasts the process.
     */
    public static void clearCooikes() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // 移除
        cookieManager.removeAllCookie();
        cookieManager.flush();
    }


    /**
     * Sets the cookie "CASTGC=" followed by the ticket, under the domain with any leading https
     * scheme prefix cut off. flush persists it at once.
     */
    public static void setTgtCooikes(String tgt,String domain) {

        if (!StringUtils.isTrimEmpty(domain)) {
            if (domain.startsWith("https://")) {
                domain = domain.substring("https://".length());
            }
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        LogUtils.d("domain="+domain);
        cookieManager.setCookie(domain, "CASTGC=" + tgt);
        cookieManager.flush();

    }

    public interface TgtStatusListener {
        void onStatus(TgtEntity tgtEntity, String status);
    }

    /**
     * Sends the same request with no listener, so success or failure is not reported to anyone.
     */
    public void getGtg(String appFlag) {
        getGtg(appFlag,null);
    }

    /**
     * 获取SSO票据，成功后写入TGT Cookie并保存
     */
    public void getGtg(String appFlag,TgtStatusListener  tgtStatusListener) {

        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_account_getSSOTickets");

        RetrofitClient.getInstance().create(AccountService.class).
                fenvino_account_getSSOTickets     (baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<TgtEntity, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(null!=tgtStatusListener){
                            tgtStatusListener.onStatus(null,"1");
                        }

                    }


                    @Override
                    public void onSubscribe(Disposable d) {

                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<TgtEntity> response) {
                        super.onNext(response);
                        // onRequest repeats the request with the same appFlag and the same
                        // listener. onSuccess does nothing
                        // when the response has no data.
                        TokenManager.INSTANCE.dealStatus(response, BaseApplication.getInstance(), false, 0, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getGtg(appFlag, tgtStatusListener);

                            }

                            @Override
                            public void onSuccess() {
                                if (null != response.getData()) {

                                        CookieUtils.setTgtCooikes(response.getData().getTgt(), response.getData().getDomain());
                                    if(null!=tgtStatusListener){
                                        tgtStatusListener.onStatus(response.getData(),"0");
                                    }
                                    SharedPrefs.getInstance().put("domain", response.getData().getDomain());
                                    SharedPrefs.getInstance().put("domainTgt", response.getData().getTgt());

                                }
                            }
                        },true, false);

                        // Whatever the response status, appFlag "1" schedules one more fetch three
                        // seconds later on the application handler. That fetch passes "0", so the
                        // chain stops after a single repeat.
                        if ("1".equals(appFlag)) {
                            AppApplication.instance.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getGtg("0");
                                }
                            }, 3 * 1000);

                        }
                        // Status "1" is reported to the listener with whatever data came back, on
                        // top of anything dealStatus triggered above.
                        if ("1".equals(response.getStatus())) {
                            if(null!=tgtStatusListener){
                                tgtStatusListener.onStatus(response.getData(),"1");
                            }


                        }

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_account_getSSOTickets");
                    }
                });

    }


}
