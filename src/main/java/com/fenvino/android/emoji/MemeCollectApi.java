/*
 * Adds or removes a collected meme on the server. Both methods build base parameters for their own
 * method name, add memeId, send the request through CollectMemeService on the io scheduler and
 * observe on the main thread. Each subscribes an observer that holds this instance, the context,
 * the id and the listener, so its callback can repeat the same call.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

import com.fenvino.android.data.source.http.service.CollectMemeService;

public class MemeCollectApi {

    //收藏表情
    public void addMeme(Context context, String memeId, final MemeListener listener) {
        Map<String, String> map = new HashMap<>();
        // The method name given here also selects the server action, and it differs from the one
        // used by delateMeme below.
        Map<String, String> params = RetrofitClient.getBaseData(map, "fenvino_else_emoji_collectMeme");
        params.put("memeId", memeId);
        CollectMemeService service = RetrofitClient.getInstance().create(CollectMemeService.class);
        service.fenvino_else_emoji_collectMeme(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CollectMemeObserver(this, context, listener, memeId));
    }

    //删除表情
    public void delateMeme(Context context, String memeId, final MemeListener listener) {
        Map<String, String> map = new HashMap<>();
        Map<String, String> params = RetrofitClient.getBaseData(map, "fenvino_else_emoji_delCollectMeme");
        params.put("memeId", memeId);
        CollectMemeService service = RetrofitClient.getInstance().create(CollectMemeService.class);
        service.fenvino_else_emoji_delCollectMeme(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DelMemeObserver(this, context, listener, memeId));
    }


    /**
     * Called only on success and only when non-null. Neither observer reports failures through it.
     */
    public interface MemeListener {
        void onSuccess();
    }

}
