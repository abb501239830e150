/*
 * Each public getter hands its row to convert, which turns the row into a Gson tree, steps into
 * commentInfo when the row has one, renames fields in place to DynamicInfoBean's names, and parses
 * the tree back. The only shared state is one Gson, so the getters need no call order.
 */
package com.fenvino.videoid.helper;

import com.fenvino.android.entity.AtMeEntity;
import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.entity.SpaceEntity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Turns the rows of the space, like, at-me, comment and collection lists into the dynamic the
 * playlist player shows: the row's fields under the names DynamicInfoBean reads (resId is the
 * dynamicId, resContent its text, dynamicUserInfo its author, a video's path and coverPath its url
 * and coverUrl).
 */
public final class DynamicConverter {
    private static final Gson GSON = new Gson();

    private DynamicConverter() {
    }

    public static MainRecycDataEntity.DynamicInfoBean getDynamicInfoBeanSpace(SpaceEntity.SpaceBean bean) {
        return convert(bean);
    }

    public static MainRecycDataEntity.DynamicInfoBean getDynamicInfoBeanMsgLike(MsgLikeEntity.MsgLikeBean bean) {
        return convert(bean);
    }

    public static MainRecycDataEntity.DynamicInfoBean getDynamicInfoBeanAtme(AtMeEntity.AtMeBean bean) {
        return convert(bean);
    }

    public static MainRecycDataEntity.DynamicInfoBean getDynamicInfoBeanMsgComment(MsgCommentsEntity.MsgCommentsBean bean) {
        return convert(bean);
    }

    public static MainRecycDataEntity.DynamicInfoBean getDynamicInfoBeanCollection(CollectionEntity.CollectionBean bean) {
        return convert(bean);
    }

    private static MainRecycDataEntity.DynamicInfoBean convert(Object bean) {
        // A null bean becomes JsonNull, whose getAsJsonObject throws IllegalStateException, so a
        // row must be non-null.
        JsonObject row = GSON.toJsonTree(bean).getAsJsonObject();
        // Only the object under commentInfo is converted from here on, so fields beside it in the
        // outer row are dropped.
        if (row.has("commentInfo")) row = row.getAsJsonObject("commentInfo");
        rename(row, "resId", "dynamicId");
        rename(row, "resContent", "dynamicContent");
        // When a row carries both dynamicUserInfo and userInfo, the dynamicUserInfo value replaces
        // userInfo; with only userInfo, it stays as it was.
        rename(row, "dynamicUserInfo", "userInfo");
        // The check skips an absent or JsonNull userInfo, on which getAsJsonObject would throw.
        if (row.get("userInfo") instanceof JsonObject) rename(row.getAsJsonObject("userInfo"), "accountNickname", "accountNickName");
        if (row.get("videoInfo") instanceof JsonObject) {
            rename(row.getAsJsonObject("videoInfo"), "path", "url");
            rename(row.getAsJsonObject("videoInfo"), "coverPath", "coverUrl");
        }
        // Gson ignores tree fields with no matching name in DynamicInfoBean and leaves bean fields
        // absent from the tree at their defaults.
        return GSON.fromJson(row, MainRecycDataEntity.DynamicInfoBean.class);
    }

    private static void rename(JsonObject row, String from, String to) {
        // remove returns null for a missing key. A JsonNull value is removed but not copied, so a
        // field already under the target name survives it, while a non-null value replaces that
        // field.
        JsonElement value = row.remove(from);
        if (value != null && !value.isJsonNull()) row.add(to, value);
    }
}
