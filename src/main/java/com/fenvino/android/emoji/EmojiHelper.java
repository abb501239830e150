/*
 * Loads emoji data: the emoji menu, either fresh or cache-first, and the emoji list of one meme,
 * fresh or through a caller-supplied cache model. Network results flow through EmojiMenuObserver
 * and EmojiListObserver, then their deal callbacks. Those callbacks read this helper's two
 * cache-model fields to store responses. getCacheEmoji must run before a list fetch for that list
 * to be cached. getPreEmojiList chains a menu fetch into list fetches for every "default" menu
 * entry.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.data.source.http.service.CollectMemeService;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.EmojiMenuEntity;
import com.fenvino.android.ui.im.emoji.EmojiCacheModel;
import com.fenvino.android.ui.im.emoji.EmojiMenuCacheModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.model.ModelListener;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;

public class EmojiHelper {
    /**
     * Set only by getCacheEmoji; while null, EmojiListDealCallback stores nothing, and later calls
     * overwrite it so only the most recent model is saved to.
     */
    EmojiCacheModel emojiCacheModel;
    /**
     * Created with the helper, so EmojiMenuDealCallback's null check always passes and every
     * successful menu fetch is saved here.
     */
    EmojiMenuCacheModel emojiMenuModel = new EmojiMenuCacheModel("fenvino_else_emoji_queryEmojiMenu", "");


    public interface EmojiMenuListener{
        void onSuccess(List<EmojiMenuEntity> entities);
    }
    /**
     * listener may be null; EmojiMenuDealCallback checks it before use.
     */
    public void getEmojiMenu(Context context, EmojiMenuListener listener){
        Map<String,String> paramMap = new HashMap<>();
        paramMap = RetrofitClient.getBaseData(paramMap, "fenvino_else_emoji_queryEmojiMenu");
        RetrofitClient.getInstance().create(CollectMemeService.class)
                .fenvino_else_emoji_queryEmojiMenu(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmojiMenuObserver(this,context, listener));
    }

    public void getCacheEmojiMenu(Context context,EmojiMenuListener _listener){

        // Each call replaces the model's listener, so only the latest caller of getCacheEmojiMenu
        // is notified.
        emojiMenuModel.setiBaseModelListener(new ModelListener<MbaseResponse<List<EmojiMenuEntity>>>() {
            @Override
            public void onLoad() {
                // When the model asks to load, this goes to the network; that response is stored
                // back into emojiMenuModel by EmojiMenuDealCallback.
                getEmojiMenu(context,_listener);
            }

            @Override
            public void onSuccess(MbaseResponse<List<EmojiMenuEntity>> listMbaseResponse, boolean isChace) {
                if (_listener!=null){
                    // Called for both cached and fresh results; isChace is ignored, so the
                    // listener may fire more than once per request.
                    _listener.onSuccess(listMbaseResponse.getData());
                }
            }
        });
        emojiMenuModel.getRequestChaceDataAndLoad(true);
    }

    public static String memeEmojisApiName = "fenvino_else_emoji_queryMemeEmojis";

    public interface EmojiListListener{
        void onSuccess(EmojiEntity emojiEntity);

        default void onError() {
        }
    }
    /**
     * isDownLoad2 decides whether EmojiDownloader.downLoad2 runs on the returned emoji list;
     * memeId is the only request-specific parameter.
     */
    public void getEmojiList(Context context,String memeId, boolean isDownLoad2, EmojiListListener listener){
        Map<String,String> paramMap = new HashMap<>();
        paramMap = RetrofitClient.getBaseData(paramMap,"fenvino_else_emoji_queryMemeEmojis");
        paramMap.put("memeId",memeId);
        RetrofitClient.getInstance().create(CollectMemeService.class)
                .fenvino_else_emoji_queryMemeEmojis(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmojiListObserver(this,context,listener,isDownLoad2,memeId));
    }

    /**
     * Records mCacheModel so list responses can be saved into it, then wires the caller's listener
     * and starts its cache-then-load cycle.
     */
    public void getCacheEmoji(EmojiCacheModel mCacheModel,ModelListener<MbaseResponse<EmojiEntity>> _listener){
        emojiCacheModel = mCacheModel;
        mCacheModel.setiBaseModelListener(_listener);
        mCacheModel.getRequestChaceDataAndLoad(true);

    }

    /**
     * 获取表情菜单，并加载其中的默认表情包
     *
     * @param context
     */
    public void getPreEmojiList(Context context) {
        //默认表情包
        getEmojiMenu(context, new EmojiMenuListener() {
            @Override
            public void onSuccess(List<EmojiMenuEntity> entities) {
                if (entities != null) {
                    for (EmojiMenuEntity entity : entities) {
                        // Only entries whose type is exactly "default" are fetched; a menu with
                        // two such entries triggers two list requests.
                        if ("default".equals(entity.getType())) {
                            // A null listener means EmojiListDealCallback skips both notification
                            // and cache saving, but with download true it still downloads and
                            // registers the emojis.
                            getEmojiList(context,entity.getMemeId(),true,null);
                        }
                    }
                }
            }

            public void onError() {

            }
        });
    }

}
