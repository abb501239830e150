package com.fenvino.android.utils;

import com.fenvino.android.entity.AddressBookBean;
import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.app.im.data.entity.ImGroup;

import java.util.ArrayList;

/**
 * Turns one screen's entity into the form another part of the app takes: a tribe into the IM
 * group record, a contact row into the applet it opens, a liked or collected picture into the
 * image list of the picture page; and keeps a dynamic's menu in step with its top state.
 */
public class DataUtil {

    /** The IM group record of a tribe: its name and picture (the caller sets the group id). */
    public static ImGroup getImGroup(TribeInfoEntity tribe) {
        ImGroup group = new ImGroup();
        group.groupName = tribe.getTribeName();
        group.headerUrl = tribe.getTribePic();
        return group;
    }

    /** The applet a contact-list row stands for. */
    public static MyAppletsEntity.Applets getApplets(AddressBookBean bean) {
        MyAppletsEntity.Applets applets = new MyAppletsEntity.Applets();
        applets.setAppletId(bean.getAppletId());
        applets.setTitle(bean.getTitle());
        return applets;
    }

    /** The song a channel insertion row names, under the row's title. */
    public static com.fenvino.android.entity.YCMusic.MusicInfo getMusicInfo(com.fenvino.android.entity.MainRecycEntity.InsertionInfo bean) {
        com.fenvino.android.entity.YCMusic.MusicInfo music = new com.fenvino.android.entity.YCMusic.MusicInfo();
        music.setAudioName(bean.getTitle());
        return music;
    }

    /** One more play on the row's count. */
    public static void addPalyNum(com.fenvino.android.entity.MainRecycEntity.InsertionInfo bean) {
        bean.setPlayNum(String.valueOf(me.fenvino.android.utils.StringUtils.parseLong(bean.getPlayNum()) + 1));
    }

    /** A banner naming a song (action type "5"): the song, under the banner's title, plays and the music bar shows. */
    public static void getMusicInfoAndPlay(com.fenvino.android.entity.BannerEntity data, android.app.Activity activity) {
        com.fenvino.android.entity.YCMusic.MusicInfo music = new com.fenvino.android.entity.YCMusic.MusicInfo();
        music.setAudioName(data.getTitle());
        com.fenvino.android.music.AudioPlayer.get().addAndPlay(music);
        com.fenvino.android.ui.music.MusicFloatController.getInstance().showMyActivity(activity);
    }

    /** The song of a liked music post: its author's name as the singer. */
    public static com.fenvino.android.entity.YCMusic.MusicInfo getMusicInfo(com.fenvino.android.entity.MsgLikeEntity.MsgLikeBean like) {
        com.fenvino.android.entity.YCMusic.MusicInfo music = new com.fenvino.android.entity.YCMusic.MusicInfo();
        if (like.getDynamicUserInfo() != null) music.setAuthor(like.getDynamicUserInfo().getAccountNickname());
        return music;
    }

    /** The song of a collected music post: its text as the song's name, with its singer. */
    public static com.fenvino.android.entity.YCMusic.MusicInfo getMusicInfo(com.fenvino.android.entity.CollectionEntity.CollectionBean collected) {
        com.fenvino.android.entity.YCMusic.MusicInfo music = new com.fenvino.android.entity.YCMusic.MusicInfo();
        music.setAudioName(collected.getResContent());
        music.setAuthor(collected.getSinger());
        return music;
    }

    /**
     * After a top ("0") or an untop ("1") went through, the dynamic's menu offers the other one:
     * its "top" entry becomes "unTop", or back.
     */
    public static void changeTop(MainRecycDataEntity item, String isTop) {
        if (item.getDynamicInfo() == null || item.getDynamicInfo().getOption() == null) {
            return;
        }
        String from = "0".equals(isTop) ? "top" : "unTop";
        String to = "0".equals(isTop) ? "unTop" : "top";
        for (MainRecycDataEntity.OptionBean option : item.getDynamicInfo().getOption()) {
            if (from.equals(option.getOptionType())) {
                option.setOptionType(to);
            }
        }
    }

    /** The picture of a collected image dynamic, or its cover when it has no picture info. */
    public static ArrayList<MainRecycDataEntity.ImageBean> getIamgeList(CollectionEntity.CollectionBean bean) {
        MsgCommentsEntity.ImageThing image = bean.getImageInfo();
        if (image != null) {
            return imageList(image.getPath(), image.getImgWidth(), image.getImgHeight());
        }
        MsgCommentsEntity.Cover cover = bean.getCover();
        return cover == null ? new ArrayList<>() : imageList(cover.getCoverPath(), cover.getCoverW(), cover.getCoverH());
    }

    /** The picture of a liked image dynamic: its cover. */
    public static ArrayList<MainRecycDataEntity.ImageBean> getIamgeList(MsgLikeEntity.MsgLikeBean bean) {
        MsgLikeEntity.VideoInfo cover = bean.getCover();
        return cover == null ? new ArrayList<>() : imageList(cover.getCoverUrl(), cover.getCoverW(), cover.getCoverH());
    }

    private static ArrayList<MainRecycDataEntity.ImageBean> imageList(String url, String width, String height) {
        MainRecycDataEntity.ImageBean image = new MainRecycDataEntity.ImageBean();
        image.setUrl(url);
        image.setImgW(width);
        image.setImgH(height);
        ArrayList<MainRecycDataEntity.ImageBean> list = new ArrayList<>();
        list.add(image);
        return list;
    }
}
