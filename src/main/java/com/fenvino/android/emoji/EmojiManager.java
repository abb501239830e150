/*
 * Collects and removes saved emoji through CollectMemeService, following the same pattern as
 * TribeManager. Each method builds a base parameter map, runs the call on the io scheduler,
 * observes on the main thread, and subscribes an observer that can replay the call. A successful
 * collect broadcasts the bean on RxBus as an ACTION_EMOJI_ADD event, while a successful delete
 * notifies the single registered CollectionListener.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.data.event.RxEvent;
import com.fenvino.android.data.source.http.service.CollectMemeService;
import com.fenvino.android.entity.EmojiEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.RetrofitClient;

public class EmojiManager {
    /**
     * Only the most recently set listener is kept; it may be null, in which case delete results go
     * unreported.
     */
    CollectionListener listener;

    final void postEmojiAdd(EmojiEntity.EmojiBean bean) {
        RxEvent event = new RxEvent("ACTION_EMOJI_ADD", bean);
        RxBus.getDefault().post(event);
    }

    public void collectionFace(Context context, final EmojiEntity.EmojiBean bean) {
        Map<String, String> maps = RetrofitClient.getBaseData(new HashMap(), "fenvino_else_emoji_collectEmoji");
        maps.put("emojiId", bean.getEmojiId());

        RetrofitClient.getInstance()
                .create(CollectMemeService.class)
                .fenvino_else_emoji_collectEmoji(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CollectFaceObserver(this, context, bean));

    }

    public void delcollectionFace(Context context, List<String> emojiIdList) {
        // emojiIdList is a List value, so this map is Map<String, Object> and the type is put
        // explicitly rather than passed to getBaseData.
        Map<String, Object> maps = RetrofitClient.getBaseData(new HashMap());
        maps.put("emojiIdList", emojiIdList);
        maps.put("type", "fenvino_else_emoji_delCollectEmojis");
        RetrofitClient.getInstance()
                .create(CollectMemeService.class)
                .fenvino_else_emoji_delCollectEmojis(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DelCollectObserver(this, context, emojiIdList));
    }

    /** The emojis stored on this device, read at start; this build keeps none locally. */
    public static List<EmojiEntity.EmojiBean> getAllEmojiFromDb() {
        return new ArrayList<>();
    }

    public void setOnCollectionListener(CollectionListener listener) {
        this.listener = listener;
    }

    public interface CollectionListener {
        void onResult();
    }
}
