/*
 * Subscribes to RxEvent through RxBus and tracks the subscription in DisposableManager, then posts
 * an RxEvent, a LoginData and, after removal, another RxEvent. Only the first action is recorded:
 * another class is filtered out, and removal stops delivery. The assertion right after the posts
 * relies on delivery happening on the posting thread.
 */
package me.fenvino.android.bus;

import static org.junit.Assert.assertEquals;

import com.fenvino.android.data.LoginData;
import com.fenvino.android.data.event.RxEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Events reach the subscribers of their class until the subscription is removed. */
public class RxBusTest {

    @Test
    public void anEventReachesItsClassesSubscribersUntilRemoved() {
        List<String> actions = new ArrayList<>();
        Disposable subscription = RxBus.getDefault().toObservable(RxEvent.class).subscribe(e -> actions.add(e.getAction()));
        DisposableManager.add(subscription);

        RxBus.getDefault().post(new RxEvent("ACTION_LOGIN", new LoginData()));
        RxBus.getDefault().post(new LoginData());
        DisposableManager.remove(subscription);
        RxBus.getDefault().post(new RxEvent("ACTION_AUTO_PLAY", 1));

        assertEquals(List.of("ACTION_LOGIN"), actions);
    }
}
