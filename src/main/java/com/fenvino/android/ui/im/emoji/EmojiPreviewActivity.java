/*
 * Previews one emoji passed in the intent under "data". When the emoji belongs to a meme, it also
 * loads that meme's details to show its cover, description and an add button. getMemeInfo sends
 * the detail request, and the answer comes back through MemeInfoObserver and MemeInfoCallback,
 * which call getMemeInfo or dealData. Adding a meme posts an ACTION_MEME_CHANGE event on RxBus.
 * The activity also listens for that event, so its button follows changes made here or elsewhere.
 * The subscription made in initDatas is handed back to DisposableManager in onDestroy.
 */
package com.fenvino.android.ui.im.emoji;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.fenvino.android.data.event.RxEvent;
import com.fenvino.android.data.source.http.service.CollectMemeService;
import com.fenvino.android.emoji.EmojiManager;
import com.fenvino.android.emoji.MemeCollectApi;
import com.fenvino.android.dialog.EmojiLookBottomPop;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.utils.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

public class EmojiPreviewActivity extends BaseTitleActivity implements View.OnClickListener, EmojiLookBottomPop.OnPopItemClickListener {

    private AppCompatImageView previewImage;
    private RelativeLayout memeInfoLayout;
    private ImageView coverImage;
    private TextView nameText;
    private Button addButton;

    /**
     * Read from the intent once in initDatas; it is the emoji the add and collect actions work on.
     */
    private EmojiEntity.EmojiBean emojiBean;
    /**
     * Stays null until dealData receives details; while null, the meme row does nothing on tap and
     * the RxBus handler ignores events.
     */
    private EmojiEntity.MemeInfo memeInfo;
    private Disposable subscription;

    @Override
    public int getLayoutById() {
        return R.layout.activity_emoji_preview;
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {

        // Uses previewImage and memeInfoLayout, so initView must already have assigned them.
        emojiBean = getIntent().getParcelableExtra("data");

        if (emojiBean != null) {
            // Type "1" shows the dynamic image when there is one and falls back to the static
            // image otherwise; every other type uses the static image.
            if ("1".equals(emojiBean.getEmojiType())) {
                if (emojiBean.getDynamicImg() != null) {
                    ImageLoader.loadRoundClipMiddleNoScale(this, "https://files.example/v1/AUTH_PLACEHOLDER/" + emojiBean.getDynamicImg().getUrl(), R.drawable.shape_gray_devider, previewImage, 4);
                } else {
                    ImageLoader.loadRoundClipMiddleNoScale(this, "https://files.example/v1/AUTH_PLACEHOLDER/" + emojiBean.getStaticImg().getUrl(), R.drawable.shape_gray_devider, previewImage, 4);
                }
            } else {
                ImageLoader.loadRoundClipMiddleNoScale(this, "https://files.example/v1/AUTH_PLACEHOLDER/" + emojiBean.getStaticImg().getUrl(), R.drawable.shape_gray_devider, previewImage, 4);
            }

            // A blank memeId means there is no meme to show, so the row stays hidden and no
            // request is sent.
            if (StringUtils.isTrimEmpty(emojiBean.getMemeId())) {
                memeInfoLayout.setVisibility(View.INVISIBLE);
            } else {
                getMemeInfo(emojiBean.getMemeId());
            }

        }
        // Subscribes even when no emoji was passed; the handler then never matches because
        // memeInfo stays null.
        subscribe();
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        previewImage = findViewById(R.id.iv_emoji);

        rightButton.setVisibility(View.VISIBLE);
        memeInfoLayout = findViewById(R.id.rl_memeinfo);
        coverImage = findViewById(R.id.iv_cover);
        nameText = findViewById(R.id.tv_name);
        addButton = findViewById(R.id.btn_add);

        rightButton.setImageResource(R.drawable.icon_more_hor_black);
        rightButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        memeInfoLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the bottom menu; its item taps come back through onAddClick and
            // onZhuanFaClick.
            case R.id.base_right:
                EmojiLookBottomPop emojiLookBottomPop = new EmojiLookBottomPop(this);
                emojiLookBottomPop.setOnPopItemClickListener(this);

                new XPopup.Builder(this)
                        .hasShadowBg(true)
                        .autoDismiss(true)
                        .popupPosition(PopupPosition.Bottom)
                        .dismissOnTouchOutside(true)
                        .asCustom(emojiLookBottomPop)
                        .show();
                break;
            case R.id.btn_add://添加表情
                // On success the button is set to the added state directly, and the same change is
                // broadcast so other screens can update.
                new MemeCollectApi().addMeme(this, emojiBean.getMemeId(), () -> {
                    ToastUtils.showToastText("添加成功");
                    notifyMemeChange();
                    setAddButtonStatue("1");
                });
                break;
            case R.id.rl_memeinfo:
                // Ignored until the meme details have loaded.
                if (memeInfo != null) {
                    Intent intent = new Intent(this, MemeDetailActivity.class);
                    intent.putExtra("memeId", memeInfo.getMemeId());
                    intent.putExtra("memeName", memeInfo.getMemeName());
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    public void onAddClick() {
        // Collects only this single emoji, whereas btn_add adds the whole meme.
        new EmojiManager().collectionFace(EmojiPreviewActivity.this, emojiBean);
    }

    @Override
    public void onZhuanFaClick() {

    }


    /**
     * Builds the common request parameters under the memeDetail API name and adds the meme id and
     * businessType "0". The call runs on the io scheduler and the response arrives on the main
     * thread at a MemeInfoObserver, which holds this activity and the memeId so that
     * MemeInfoCallback can send the request again.
     */
    final void getMemeInfo(String memeId) {

        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_emoji_memeDetail");

        params.put("memeId", memeId);
        params.put("businessType", "0");

        RetrofitClient.getInstance().create(CollectMemeService.class)
                .fenvino_else_emoji_memeDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MemeInfoObserver(this, memeId));
    }

    /**
     * Receives the meme details from MemeInfoCallback; a null result hides the meme row.
     */
    final void dealData(EmojiEntity.MemeInfo data) {
        if (data != null) {
            // memeInfo is stored before the isFinishing check, so a late response still records it
            // but does not touch the views of a closing screen.
            memeInfo = data;
            if (isFinishing()) return;
            memeInfoLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundCoverClip(this, "https://files.example/v1/AUTH_PLACEHOLDER/" + data.getMemeIcon(), R.drawable.shape_gray_devider, coverImage, 7);
            nameText.setText(data.getMemeDesc());
            // isCollection decides whether the button shows the added state.
            setAddButtonStatue(data.getIsCollection());
        } else {
            memeInfoLayout.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * The event carries only the id and isCollection "1". This activity's own subscriber also
     * receives it and reapplies the added state when the ids match.
     */
    private void notifyMemeChange() {
        MemeEntity.MemeBean memeBean = new MemeEntity.MemeBean();
        memeBean.setMemeId(emojiBean.getMemeId());
        memeBean.setIsCollection("1");

        RxEvent rxEvent = new RxEvent("ACTION_MEME_CHANGE", memeBean);
        RxBus.getDefault().post(rxEvent);
    }


    private void setAddButtonStatue(String isCollection) {
        // Only "1" counts as added; any other value, including null, leaves the button enabled.
        if ("1".equals(isCollection)) {
            addButton.setText("已添加");
            addButton.setEnabled(false);
            addButton.setBackgroundResource(R.drawable.yuanjiao_18_gray_cecece);
        } else {
            addButton.setText("添加");
            addButton.setEnabled(true);
            addButton.setBackgroundResource(R.drawable.yuanjiao_180_blue);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }

    private void subscribe() {
        subscription = RxBus.getDefault().toObservable(RxEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if ("ACTION_MEME_CHANGE" == event.getAction()) {
                        Object data = event.getData();

                        if (data instanceof MemeEntity.MemeBean) {
                            MemeEntity.MemeBean memeBean = (MemeEntity.MemeBean) data;

                            // Needs loaded details and the same memeId, so changes to other memes
                            // are ignored.
                            if (memeBean != null && memeInfo != null && memeInfo.getMemeId().equals(memeBean.getMemeId())) {
                                setAddButtonStatue(memeBean.getIsCollection());
                            }
                        }
                    }
                });
        DisposableManager.add(subscription);

    }

    private void unSubscribe() {
        // Returns to DisposableManager the subscription that subscribe registered with it.
        DisposableManager.remove(subscription);
        subscription = null;
    }
}
