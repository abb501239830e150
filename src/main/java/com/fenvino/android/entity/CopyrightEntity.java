/*
 * Holds the list of agreements, each a name with a URL, as plain stored values.
 */
package com.fenvino.android.entity;

import java.util.List;

/** The agreements shown at login: index 0 the service agreement, index 1 the privacy policy. */
public class CopyrightEntity {
    /**
     * Nothing here checks the list's size or order, so reading index 1 on a list with fewer than
     * two entries throws, and a null list throws on any access.
     */
    private List<Agreement> agreementList;

    public List<Agreement> getAgreementList() {
        return agreementList;
    }

    public void setAgreementList(List<Agreement> agreementList) {
        this.agreementList = agreementList;
    }

    public static class Agreement {
        private String agreementName;
        private String agreementUrl;

        public String getAgreementName() {
            return agreementName;
        }

        public void setAgreementName(String agreementName) {
            this.agreementName = agreementName;
        }

        public String getAgreementUrl() {
            return agreementUrl;
        }

        public void setAgreementUrl(String agreementUrl) {
            this.agreementUrl = agreementUrl;
        }
    }
}
