/*
 * Picks a college: ClassnumMainActivity's org list under the "code" extra, or under the "school"
 * extra's org, with the school's nextOrgType, else orgType "2".
 */
package com.fenvino.android.ui.main.me

import android.os.Bundle
import com.fenvino.android.entity.SchoolEntity

class XueyuanActivity : ClassnumMainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        val school = intent.getSerializableExtra("school") as? SchoolEntity
        if (intent.getStringExtra("code") == null) intent.putExtra("code", school?.orgId)
        if (intent.getStringExtra("orgType").isNullOrEmpty()) intent.putExtra("orgType", school?.nextOrgType ?: "2")
        super.onCreate(savedInstanceState)
    }
}
