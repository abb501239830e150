/*
 * Holds one topic's fields with no logic of its own: each getter returns exactly what its setter
 * stored, with no checks or conversion, so every field is null until it is set.
 */
package com.fenvino.android.entity;

/** One topic: name, type ("0" to "3" pick the label), cover, author and heat. */
public class TopicEntity {
    private String topicId;
    private String topicName;
    /**
     * topicType is a String, so a check on the type compares text such as "0", not an int.
     */
    private String topicType;
    private String coverPath;
    /**
     * heatValue is kept as text, not a number, so anyone sorting topics by heat has to parse it
     * first; compared as text, "10" comes before "9".
     */
    private String heatValue;
    private String accountNickName;
    private String headAvatar;
    /**
     * capacityInfo is the one nested object here; getCapacityInfo returns that same IdentityEntity
     * reference, so a change made through it shows in this topic too.
     */
    private IdentityEntity capacityInfo;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getHeatValue() {
        return heatValue;
    }

    public void setHeatValue(String heatValue) {
        this.heatValue = heatValue;
    }

    public String getAccountNickName() {
        return accountNickName;
    }

    public void setAccountNickName(String accountNickName) {
        this.accountNickName = accountNickName;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public IdentityEntity getCapacityInfo() {
        return capacityInfo;
    }

    public void setCapacityInfo(IdentityEntity capacityInfo) {
        this.capacityInfo = capacityInfo;
    }
}
