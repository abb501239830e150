/*
 * Holds the upgrade answer as plain fields: needUpgrade, a downloadUrl and a nested UpgradeInfo at
 * the top level, while UpgradeInfo carries its own description, force flag, downUrl and
 * downloadUrl.
 */
package com.fenvino.android.entity;

/**
 * Whether the app should be upgraded and how (UpgradeInfo: description, forced, download address).
 */
public class UpdateEntity {
    /**
     * needUpgrade is a text flag, as is UpgradeInfo's isForce, so checks on them compare strings.
     */
    private String needUpgrade;
    /**
     * Addresses sit at two levels, this downloadUrl and UpgradeInfo's downUrl and downloadUrl; the
     * class does not pick one, so the reader chooses which to use and handles any of them being
     * null.
     */
    private String downloadUrl;
    private UpgradeInfo upgradeInfo;

    public String getNeedUpgrade() {
        return needUpgrade;
    }

    public void setNeedUpgrade(String needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public void setUpgradeInfo(UpgradeInfo upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }

    /**
     * The class is static, so it can be created on its own as new UpdateEntity.UpgradeInfo().
     */
    public static class UpgradeInfo {
        private String onlineDesc;
        private String isForce;
        private String downUrl;
        private String downloadUrl;

        public String getOnlineDesc() {
            return onlineDesc;
        }

        public void setOnlineDesc(String onlineDesc) {
            this.onlineDesc = onlineDesc;
        }

        public String getIsForce() {
            return isForce;
        }

        public void setIsForce(String isForce) {
            this.isForce = isForce;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
