package com.fenvino.android.entity;

/** A login ticket (tgt) for web pages and the cookie domain it is set on. */
public class TgtEntity {
    private String tgt;
    private String domain;

    public String getTgt() {
        return tgt;
    }

    public void setTgt(String tgt) {
        this.tgt = tgt;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
