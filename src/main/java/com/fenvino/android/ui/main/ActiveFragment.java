/*
 * Shows one configurable image. Once the view exists, it requests the activity configuration from
 * ActionApi and, on success, loads the returned image into a photo view that cannot be zoomed. The
 * request runs on the IO scheduler and its callbacks run on the main thread, so the state layout
 * and the image view are only touched there. TokenManager.dealStatus sends each response either
 * back to getData to repeat the request or on to loadImage with the payload.
 */
package com.fenvino.android.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.ActiveConfigEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.photoview.MylPhotoView;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.data.source.http.service.ActionApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

public class ActiveFragment extends Fragment {


    private MylStateLayout stateLayout;
    private MylPhotoView photoView;
    private Disposable requestDisposable;

    /**
     * Built once when the fragment is constructed and reused for every request, including repeats
     * triggered from the status callback. It holds only the base data that RetrofitClient builds
     * for the fenvino_pass_config_app_activity method name.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_config_app_activity");


    private void initData(){
        getData();
    }

    private void getData() {

        RetrofitClient.getInstance().create(ActionApi.class).fenvino_pass_config_app_activity(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<ActiveConfigEntity, MRequest>() {
                   @Override
                   public void onComplete() {
                       super.onComplete();
                       // The state layout goes to type 4 when the stream completes and to type 1
                       // on error. These are the only states this screen sets.
                       stateLayout.setErrorType(4);
                   }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        stateLayout.setErrorType(1);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        requestDisposable = d;
                    }

                    @Override
                    public void onNext(MbaseResponse<ActiveConfigEntity> response) {
                        super.onNext(response);
                        // The response is handed to dealStatus. If it calls onRequest, getData
                        // runs again with the same parameter map. If it calls onSuccess, the image
                        // is loaded only when the payload is not null.
                        TokenManager.INSTANCE.dealStatus(response,getContext(), new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getData();
                            }
                            @Override
                            public void onSuccess() {
                                if(response.getData()!=null){
                                    loadImage(response.getData());
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        // Labels the request with the same method name used to build
                        // requestParams.
                        return new MRequest("fenvino_pass_config_app_activity");
                    }
                });
    }

    private void initView(@NonNull View view) {
        stateLayout = view.findViewById(R.id.state);
        photoView = view.findViewById(R.id.iv_bg);
        // Scaling is turned off right after the lookup, before any image can be loaded into the
        // view.
        photoView.setScaleable(false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initData, because the response callbacks dereference
        // stateLayout and photoView, which are only assigned in initView.
        initView(view);
        initData();
    }



    private void loadImage(ActiveConfigEntity data) {
        // photoView stays null until initView has run, so a response that arrives earlier loads
        // nothing.
        if(photoView!=null){
            // The loader is chosen from the configured width and height. When
            // StringUtils.isLongImage2 accepts them, loadCoverClipForActive is used and also gets
            // both dimensions; otherwise loadFullNoScale gets only the address. Both calls build
            // the address as a fixed prefix plus data.getPath() and use shape_gray_devider as the
            // placeholder.
            if(StringUtils.isLongImage2(data.getImgWidth(),data.getImgHeight())){
                ImageLoader.loadCoverClipForActive(getContext(), "https://files.example/v1/AUTH_PLACEHOLDER/"+data.getPath(),  R.drawable.shape_gray_devider, photoView,data.getImgWidth(),data.getImgHeight());
            }else{
                ImageLoader.loadFullNoScale(getContext(), "https://files.example/v1/AUTH_PLACEHOLDER/"+data.getPath(),  R.drawable.shape_gray_devider, photoView);
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_active, container, false);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        if (requestDisposable != null) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
        super.onDestroyView();
    }
}
