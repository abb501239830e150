/*
 * Picks a school: ClassnumMainActivity's org list with orgType "1" unless the caller names one.
 * Schools stand at the top, so a caller that sends no "code" asks under no parent ("").
 */
package com.fenvino.android.ui.main.me

import android.os.Bundle

class SchoolActivity : ClassnumMainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent.getStringExtra("orgType").isNullOrEmpty()) intent.putExtra("orgType", "1")
        if (intent.getStringExtra("code") == null) intent.putExtra("code", "")
        super.onCreate(savedInstanceState)
    }
}
