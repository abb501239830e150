/*
 * Wraps a nested bean holding one certificate name; the outer class carries no fields and only
 * groups that type.
 */
package com.fenvino.android.entity;

/** Certificates of the user. */
public class CertificateEntity {

    public static class CertificateBean {
        private String certificateName;

        public String getCertificateName() {
            return certificateName;
        }

        public void setCertificateName(String certificateName) {
            this.certificateName = certificateName;
        }
    }
}
