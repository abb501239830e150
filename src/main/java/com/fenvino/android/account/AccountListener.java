/*
 * Receives the ImAccount built from a lookup or held in the cache.
 */
package com.fenvino.android.account;

import com.fenvino.app.im.data.entity.ImAccount;

public interface AccountListener {

    void onResult(ImAccount account);
}
