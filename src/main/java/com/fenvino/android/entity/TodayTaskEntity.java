/*
 * Plain bean for one task row. Every field is a String, including the counts and the finished
 * flag, so nothing here computes progress or checks that finishedCount stays within
 * completionLimit.
 */
package com.fenvino.android.entity;

/** One task of today: title, reward and progress (finishedCount of completionLimit). */
public class TodayTaskEntity {
    private String icon;
    private String title;
    private String subTitle;
    private String rewardDesc;
    /**
     * Compare as numbers after parsing. As strings, "3".compareTo("10") is positive, so a text
     * comparison would rank 3 of 10 as past the limit.
     */
    private String finishedCount;
    private String completionLimit;
    /**
     * Kept apart from the counts; the class does not derive it from finishedCount and
     * completionLimit.
     */
    private String isFinish;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public String getFinishedCount() {
        return finishedCount;
    }

    public void setFinishedCount(String finishedCount) {
        this.finishedCount = finishedCount;
    }

    public String getCompletionLimit() {
        return completionLimit;
    }

    public void setCompletionLimit(String completionLimit) {
        this.completionLimit = completionLimit;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }
}
