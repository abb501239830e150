/*
 * Picks a school: ClassnumMainActivity's org list with orgType "1" unless the caller names one.
 */
package com.fenvino.android.ui.main.me

import android.os.Bundle

class SchoolActivity : ClassnumMainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent.getStringExtra("orgType").isNullOrEmpty()) intent.putExtra("orgType", "1")
        super.onCreate(savedInstanceState)
    }
}
