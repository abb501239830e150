/*
 * Adds an emoji to the user's collection through the server and turns the reply into the bean the
 * caller uses. addFace builds an Object-valued request map and sends it on the io scheduler,
 * delivering the reply on the main thread to an EmojiAddObserver. On success,
 * EmojiAddObserverCallback passes the reply through changeEntity and gives the caller the
 * resulting EmojiBean.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.data.source.http.service.CollectMemeService;
import com.fenvino.android.entity.EmojiEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

public class EmojiRepository {
    public void addFace(Context context, Map<String, String> params, EmojiAddCallback callback) {
        Map<String,Object> data= new HashMap<String,Object> ();
        data = RetrofitClient.getBaseData (data);
        data.put("type","fenvino_else_emoji_add");
        data.put("emojiCategory","2");
        // The caller's params are merged last, so a key they share with "type" or "emojiCategory"
        // replaces the value set above.
        data.putAll (params);
        RetrofitClient.getInstance ().create (CollectMemeService.class)
                .fenvino_else_emoji_add (data)
                .subscribeOn (Schedulers.io ())
                .observeOn (AndroidSchedulers.mainThread ())
                .subscribe (new EmojiAddObserver(this,context,callback,params));
    }


    /**
     * Id and type are always copied. A dynamic image is added only for type "1", so a type "2"
     * reply yields a bean with just the static image. The static image is always built from the
     * static width, height and icon, even when those are null.
     */
    final EmojiEntity.EmojiBean changeEntity(EmojiEntity.EmojiAddBean entity) {
        EmojiEntity.EmojiBean emojiBean = new EmojiEntity.EmojiBean ();
        emojiBean.setEmojiId (entity.getEmojiId ());
        emojiBean.setEmojiType (entity.getEmojiType ());
        // type "1" also carries an animated image
        if ("1".equals (entity.getEmojiType ())) {
            EmojiEntity.EmojiImage dynamic = new EmojiEntity.EmojiImage ();
            dynamic.setWidth (entity.getDynamicWidth ());
            dynamic.setHight (entity.getDynamicHight ());
            dynamic.setUrl (entity.getDynamicIcon ());
            emojiBean.setDynamicImg (dynamic);
        }

        EmojiEntity.EmojiImage staticImg = new EmojiEntity.EmojiImage ();
        staticImg.setWidth (entity.getStaticWidth ());
        staticImg.setHight (entity.getStaticHight ());
        staticImg.setUrl (entity.getStaticIcon ());
        emojiBean.setStaticImg (staticImg);

        return emojiBean;
    }

    /**
     * Called only after a successful reply that has data.
     */
    public interface EmojiAddCallback {
        void onEmojiAdd(EmojiEntity.EmojiBean bean);
    }
}
