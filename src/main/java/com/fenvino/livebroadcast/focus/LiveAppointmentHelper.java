/*
 * Both methods build the base parameters for their endpoint name, add liveId, and post them
 * through a Retrofit service created from the nested ReservationApi. The call runs on an IO thread
 * and its reply reaches an observer on the main thread. That observer is given the context, the
 * callback and the liveId.
 */
package com.fenvino.livebroadcast.focus;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Books (service_live_reservation_add) or cancels (service_live_reservation_cancel) a live by its liveId. */
public class LiveAppointmentHelper {

    /**
     * Carries no data either way, so a caller can tell only success from failure.
     */
    public interface LiveAppointmentCallback {
        void onSuccess();

        void onError();
    }

    /**
     * Each method is form-encoded, posts its field map to the path of the same name, and returns
     * the base reply with an untyped body.
     */
    interface ReservationApi {
        @FormUrlEncoded
        @POST("fenvino_service_live_reservation_add")
        Observable<MbaseResponse<Object>> fenvino_service_live_reservation_add(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("fenvino_service_live_reservation_cancel")
        Observable<MbaseResponse<Object>> fenvino_service_live_reservation_cancel(@FieldMap Map<String, String> params);
    }

    public void appointmentLive(Context context, String liveId, LiveAppointmentCallback callback) {
        // The name given to getBaseData matches the POST path of the call below.
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_live_reservation_add");
        params.put("liveId", liveId);
        RetrofitClient.getInstance().create(ReservationApi.class).fenvino_service_live_reservation_add(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveReservationAddObserver(context, callback, liveId));
    }

    /**
     * Mirrors appointmentLive with the cancel endpoint and observer. The two share no state, so a
     * booking and a cancel can be in flight at once.
     */
    public void appointmentUnLive(Context context, String liveId, LiveAppointmentCallback callback) {
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_live_reservation_cancel");
        params.put("liveId", liveId);
        RetrofitClient.getInstance().create(ReservationApi.class).fenvino_service_live_reservation_cancel(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveReservationCancelObserver(context, callback, liveId));
    }
}
