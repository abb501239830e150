/*
 * Holds five Strings, a sign, a nickname, a phone number, an avatar and a thirdUserId, each stored
 * and returned unchanged.
 */
package com.fenvino.android.entity;

public class VideoIdLoginEntity {

    private String sign;
    /**
     * accountNickname uses a lowercase n, unlike accountNickName in UserInfo.UserBase, so its
     * accessors are getAccountNickname and setAccountNickname.
     */
    private String accountNickname;
    private String phoneNumber;
    private String headAvatar;
    private String thirdUserId;


    public String getAccountNickname() {
        return accountNickname;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSign() {
        return sign;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setAccountNickname(String accountNickname) {
        this.accountNickname = accountNickname;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }
}
