/*
 * Holds one cache entry as a mutable object with plain getters and setters and no logic of its
 * own. The listener lists start empty, and addListener and addTribeListener append to them,
 * duplicates included. The getters hand back the live lists themselves, so callers share them, and
 * the list setters replace a whole list.
 */
package com.fenvino.android.entity;

import com.fenvino.android.account.AccountInfoLoader;
import com.fenvino.android.account.AccountListener;
import com.fenvino.app.im.data.entity.ImAccount;
import java.util.ArrayList;
import java.util.List;

/**
 * The cached state of one account or tribe lookup: status (1 running, 0 done, 2 failed), when it
 * last changed, the result and the listeners waiting for it.
 */
public class AccountRequestCacheEntity {
    private String userId;
    /**
     * Defaults to 0 until a status is set.
     */
    private int requestStatus;
    private long requestTime;
    /**
     * Both results start null until set.
     */
    private ImAccount account;
    private TribeInfoEntity tribeInfoEntity;
    /**
     * Starts as an empty list, so addListener works without a setter call; passing null to
     * setAccountListeners would make later adds fail.
     */
    private List<AccountListener> accountListeners = new ArrayList<>();
    private List<AccountInfoLoader.TribeInfoListener> tribeListeners = new ArrayList<>();

    public void addListener(AccountListener listener) {
        accountListeners.add(listener);
    }

    public void addTribeListener(AccountInfoLoader.TribeInfoListener listener) {
        tribeListeners.add(listener);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }

    public long getRequestTime() {
        return requestTime;
    }

    /**
     * Stored as given; the unit and the clock are the caller's choice.
     */
    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public ImAccount getAccount() {
        return account;
    }

    public void setAccount(ImAccount account) {
        this.account = account;
    }

    public TribeInfoEntity getTribeInfoEntity() {
        return tribeInfoEntity;
    }

    public void setTribeInfoEntity(TribeInfoEntity tribeInfoEntity) {
        this.tribeInfoEntity = tribeInfoEntity;
    }

    public List<AccountListener> getAccountListeners() {
        return accountListeners;
    }

    /**
     * Replaces the whole list; listeners added earlier to the old list are no longer held here.
     */
    public void setAccountListeners(List<AccountListener> accountListeners) {
        this.accountListeners = accountListeners;
    }

    public List<AccountInfoLoader.TribeInfoListener> getTribeListeners() {
        return tribeListeners;
    }

    public void setTribeListeners(List<AccountInfoLoader.TribeInfoListener> tribeListeners) {
        this.tribeListeners = tribeListeners;
    }
}
