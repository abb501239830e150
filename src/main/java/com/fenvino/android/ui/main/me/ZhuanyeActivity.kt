/*
 * Picks a major: ClassnumMainActivity's org list under the "code" extra with orgType "3" unless the
 * caller names one.
 */
package com.fenvino.android.ui.main.me

import android.os.Bundle

class ZhuanyeActivity : ClassnumMainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent.getStringExtra("orgType").isNullOrEmpty()) intent.putExtra("orgType", "3")
        super.onCreate(savedInstanceState)
    }
}
