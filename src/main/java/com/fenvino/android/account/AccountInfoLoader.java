/*
 * Fetches user and tribe details over Retrofit and tracks each id in one static map, so callers
 * asking for an id that is already in flight wait on that request. getMeData and getTribeInfo
 * check the map and call the Inner methods. Their observers and callbacks come back through
 * dealData or dealTribeInfo into dealAccountCacheData or dealTribeCacheData, which notify the
 * waiting listeners. Status 0 means done, 1 in flight, 2 failed and 3 ended without data. User
 * entries are removed when dealAccountCacheData runs, while tribe entries stay in the map.
 */
package com.fenvino.android.account;

import com.fenvino.android.data.source.http.service.AccountApi;
import com.fenvino.android.data.source.http.service.TribeApi;
import com.fenvino.android.entity.AccountRequestCacheEntity;
import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.entity.UserInfo;
import com.fenvino.android.utils.DataUtil;
import com.fenvino.app.im.util.ImUserIdResolver;
import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

public class AccountInfoLoader {

    /**
     * Static, so all loader instances share it, and user and tribe ids share one key space. It is
     * a plain HashMap with no locking, and responses update it on the Android main thread.
     */
    private static Map<String, AccountRequestCacheEntity> accountCache = new HashMap<>();

    /**
     * 从内存中获取ImAccount
     */
    public  static ImAccount findInMemory(String userId){
        // Resolves the id through ImUserIdResolver, then looks only at the DAO's memory copy and
        // sends no request.
        return ImAccountDao.getInstance().getImAccountByUseridOnlyMemory(ImUserIdResolver.getUserId(userId));
    }

    /**
     * 接口异步获取数据
     */
    public void getMeData(String id, AccountListener listener){

        // Blank ids and ids shorter than 12 characters return without calling the listener.
        if (StringUtils.isTrimEmpty(id)) return;
        if(id.length() < 12) return;
        AccountRequestCacheEntity entity = accountCache.get(id);
        if(entity != null){
            if(entity.getRequestStatus() == 0){ //已经请求到 直接返回数据
                if(listener != null){
                    listener.onResult(entity.getAccount());
                }
            }else if(entity.getRequestStatus() == 1) { //正在请求
                //添加到监听器内
                entity.addListener(listener);
                LogUtils.d("add listener 正在请求 缓存 ");
            }else if(entity.getRequestStatus() != 2
                    || System.currentTimeMillis() - entity.getRequestTime() > 30000) { //请求失败采用30秒间隔 30秒内不用再请求
                // Reached at once for status 3 or any other value, and for status 2 only after
                // 30000 ms. For example, a failure 10 s ago is skipped and its listener is neither
                // called nor stored, while a failure 31 s ago is retried. The request time is left
                // as it was.
                LogUtils.d("  继续请求 ");
                entity.setRequestStatus(1);
                getMeDataInner(id,listener);
            }
        }else{
            // The entry is stored as in flight before the network call, so calls that arrive
            // meanwhile queue on it.
            final AccountRequestCacheEntity entity1 = new AccountRequestCacheEntity();
            entity1.setUserId(id);
            entity1.setRequestStatus(1);
            entity1.setRequestTime(System.currentTimeMillis());
            accountCache.put(id,entity1);
            getMeDataInner(id,listener);
        }
    }

    /**
     * 获取到数据并存储
     * @param userId 获取的userId
     */
    public void getMeDataAndSave(String userId,final SaveAccountListener listener) {
        // Does not use the cache map, so repeated calls each send a request. Its search type
        // leaves out enterprise, unlike getMeDataInner.
        if (StringUtils.isTrimEmpty(userId)) return;
        List<String> searchUserIds = new ArrayList<>();
        searchUserIds.add(userId);
        Map<String, Object> params = RetrofitClient.getBaseData(new HashMap<String, Object>());
        params.put("type", "fenvino_service_account_getUserInfo");
        params.put("searchUserIds", searchUserIds);
        params.put("searchType", "edu&capacity");
        RetrofitClient.getInstance()
                .create(AccountApi.class)
                .fenvino_service_account_getUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaveAccountInfoObserver(this,userId,listener));
    }

    /**
     * Sends the lookup with no cache checks, after getMeData has set the entry to status 1.
     * AccountInfoCallback.onRequest also calls it to resend.
     */
    void getMeDataInner(final String userId,final AccountListener listener) {
        List<String> searchUserIds = new ArrayList<>();
        searchUserIds.add(userId);
        Map<String, Object> params = RetrofitClient.getBaseData(new HashMap<String, Object>());
        params.put("type", "fenvino_service_account_getUserInfo");
        params.put("searchUserIds", searchUserIds);
        params.put("searchType", "edu&capacity&enterprise");
        RetrofitClient.getInstance()
                .create(AccountApi.class)
                .fenvino_service_account_getUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccountInfoObserver(this,userId,listener));
    }

    /**
     * Builds an ImAccount only when the entry and its base are non-null; otherwise nothing happens
     * here. Missing capacity info gives an empty indentityUrl rather than null.
     */
    void dealData(UserInfo entity, AccountListener mListener){
        if(entity != null && entity.getBase() != null){
            ImAccount account = new ImAccount();
            account.headerUrl =  entity.getBase().getHeadAvatar();
            account.nikeName = entity.getBase().getAccountNickName();
            account.userId = entity.getBase().getUserId();
            if(entity.getEdu() != null){
                account.school = entity.getEdu().getOrgName();
            }
            if(entity.getBase().getCapacityInfo() != null){
                account.indentityUrl =  entity.getBase().getCapacityInfo().getCapacityPath();
            }else{
                account.indentityUrl = "";
            }
            if(mListener != null){
                mListener.onResult(account);
            }
            ImAccountDao.getInstance().insertImAccount(account); //存储到数据库
            // Looks up the entry by the user id the server returned, not the requested one. Status
            // 0 notifies the waiting listeners and removes the entry.
            dealAccountCacheData(0,account.userId,account);

        }
    }

    /**
     * 处理请求完数据返回后的回调
     */
    void dealAccountCacheData(int status, String userId, ImAccount account) {
        AccountRequestCacheEntity entity = accountCache.get(userId);
        if(entity != null){
            entity.setRequestStatus(status);
            entity.setRequestTime(System.currentTimeMillis());
            entity.setAccount(account);
            List<AccountListener> listenerList = entity.getAccountListeners();
            if(status == 0){ //请求成功的时候才进行回调
                for(AccountListener accountListener : listenerList){
                    accountListener.onResult(account);
                }
            }
            listenerList.clear(); //清除集合
            //移除该条数据
            accountCache.remove(userId);
        }
    }

    /**
     * Marks an existing entry as failed (status 2) at the current time, which starts the 30-second
     * wait in getMeData and getTribeInfo. Unknown ids are ignored.
     */
    void setFailStatues(String id){
        AccountRequestCacheEntity entity = accountCache.get(id);
        if(entity != null){
            entity.setRequestStatus(2);
            entity.setRequestTime(System.currentTimeMillis());
        }
    }

    /**
     * 接口异步获取新的数据
     */
    public void getTribeInfo(String id, TribeInfoListener mListener){

        if (StringUtils.isTrimEmpty(id)) return;
        AccountRequestCacheEntity entity = accountCache.get(id);
        if(entity != null){
            if(entity.getRequestStatus() == 0){ //已经请求到获取部落成功 直接返回数据
                if(mListener != null){
                    mListener.onSuccess(entity.getTribeInfoEntity());
                }
            }else if(entity.getRequestStatus() == 1) { //正在请求
                //添加到监听器内
                entity.addTribeListener(mListener);
                LogUtils.d("add listener 正在请求 缓存 ");
            }else if(entity.getRequestStatus() != 2
                    || System.currentTimeMillis() - entity.getRequestTime() > 30000) { //请求失败采用30秒间隔 30秒内不用再请求
                // Same retry rule as getMeData: status 3, which dealTribeCacheData leaves in the
                // map, is retried at once, and status 2 only after 30000 ms.
                LogUtils.d("  继续请求 ");
                entity.setRequestStatus(1);
                getTribeInfoInner(id,mListener);
            }
        }else{
            final AccountRequestCacheEntity entity1 = new AccountRequestCacheEntity();
            entity1.setUserId(id);
            entity1.setRequestStatus(1);
            entity1.setRequestTime(System.currentTimeMillis());
            accountCache.put(id,entity1);
            getTribeInfoInner(id,mListener);
        }
    }

    /**
     * 接口异步获取多个部落信息
     */
    public void getTribeInfos(final List<String> tribeIds, final TribeInfosListener listener){

        // Null or empty lists return without calling the listener. No cache is used, and the whole
        // response map goes to the listener.
        if (tribeIds == null || tribeIds.size() == 0 ) return;
        Map<String, Object> params = RetrofitClient.getBaseData(new HashMap<String, Object>());
        params.put("type", "fenvino_external_getTribes");
        params.put("tribeIdList", tribeIds);
        RetrofitClient.getInstance()
                .create(TribeApi.class)
                .fenvino_external_getTribes(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TribeInfosObserver(this,listener,tribeIds));
    }

    /**
     * Also resent unchanged by TribeInfoCallback.onRequest; the single id goes out as a
     * one-element tribeIdList.
     */
    void getTribeInfoInner(final String id, final TribeInfoListener mListener){

        List<String> tibeList = new ArrayList<>();
        tibeList.add(id);
        Map<String, Object> params = RetrofitClient.getBaseData(new HashMap<String, Object>());
        params.put("type", "fenvino_external_getTribes");
        params.put("tribeIdList", tibeList);
        LogUtils.d("getTribeInfoInner========================");
        RetrofitClient.getInstance()
                .create(TribeApi.class)
                .fenvino_external_getTribes(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TribeInfoObserver(this,id,mListener));
    }

    /**
     * data must be non-null, which TribeInfoCallback checks. A missing tribe still counts as
     * status 0: the listener gets null and the entry caches null, so later getTribeInfo calls for
     * that id get null from memory.
     */
    void dealTribeInfo(String id, Map<String, TribeInfoEntity> data, TribeInfoListener mListener){

        TribeInfoEntity enity = data.get(id);

        if(enity != null){
            if(mListener != null){
                mListener.onSuccess(enity);
            }
            //现将该数据存到数据库
            ImGroup group = DataUtil.getImGroup(enity);
            group.groupId = id;
            ImAccountDao.getInstance().insertImGroup(group);
        }else{
            if(mListener != null){
                mListener.onSuccess(null);
            }
        }
        dealTribeCacheData(0,id,enity);

    }

    /**
     * 处理完部落信息后进行部落列表的回调
     */
    void dealTribeCacheData(int status, String userId, TribeInfoEntity entity){
        AccountRequestCacheEntity entity1 = accountCache.get(userId);
        if(entity1 != null){
            entity1.setRequestStatus(status);
            entity1.setRequestTime(System.currentTimeMillis());
            entity1.setTribeInfoEntity(entity);
            List<TribeInfoListener> listenerList = entity1.getTribeListeners();
            if(status == 0){ //请求成功的时候才进行回调
                for(TribeInfoListener listener : listenerList){
                    listener.onSuccess(entity);
                }
            }
            listenerList.clear(); //清除集合
        }
    }

    /**
     * SaveAccountInfoObserver calls onSuccess on network errors too, so this marks that the
     * request finished, not that it succeeded.
     */
    public interface SaveAccountListener{
        void onSuccess();
    }

    public interface TribeInfoListener{
        void onSuccess(TribeInfoEntity enity);

    }

    /**
     * Gets the response map keyed by tribe id. It is not called on errors or when the data is
     * null.
     */
    public interface TribeInfosListener{
        void onSuccess(Map<String, TribeInfoEntity> enitys);

    }
}
