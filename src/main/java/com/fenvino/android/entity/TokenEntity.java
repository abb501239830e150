/*
 * Serializable holder whose private token has a getter and no setter, so only the class itself or
 * reflection can set it.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

/** A renewed session token. */
public class TokenEntity implements Serializable {
    private String token;

    public String getToken() { return token; }
}
