/*
 * A CacheModel subclass keyed by an op name and "channel" is used twice. On an empty cache,
 * getRequestChaceDataAndLoad(true) reports only a load request. After one instance saves a reply,
 * a new instance with the same keys hands that reply back with isCache true; called with false,
 * that is its only event. The cache therefore outlives the instance that wrote it.
 */
package me.fenvino.android.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.http.MbaseResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A screen's cache: the last saved reply comes back, marked as cached, before it is asked to load. */
@RunWith(RobolectricTestRunner.class)
public class CacheModelTest {

    static class ChannelCache extends CacheModel<MbaseResponse<List<String>>> {
        ChannelCache() {
            super("fenvino_channel_getChannelListByBusiness", "channel");
        }
    }

    @Test
    public void theSavedReplyIsHandedBackAsCachedThenALoadIsAsked() {
        List<String> events = new ArrayList<>();
        ModelListener<MbaseResponse<List<String>>> listener = new ModelListener<MbaseResponse<List<String>>>() {
            @Override
            public void onSuccess(MbaseResponse<List<String>> data, boolean isCache) {
                events.add(data.getData() + " cache=" + isCache);
            }

            @Override
            public void onLoad() {
                events.add("load");
            }
        };
        ChannelCache first = new ChannelCache();
        first.setiBaseModelListener(listener);
        first.getRequestChaceDataAndLoad(true);
        assertEquals(List.of("load"), events);

        // The TypeToken keeps the generic type, so data is parsed as a List of strings and prints
        // as "[news, video]".
        MbaseResponse<List<String>> reply = new Gson().fromJson("{\"status\":\"0\",\"data\":[\"news\",\"video\"]}",
                new TypeToken<MbaseResponse<List<String>>>() { }.getType());
        first.saveRequestChaceData(reply);
        ChannelCache later = new ChannelCache();
        later.setiBaseModelListener(listener);
        later.getRequestChaceDataAndLoad(false);
        assertEquals(List.of("load", "[news, video] cache=true"), events);
    }
}
