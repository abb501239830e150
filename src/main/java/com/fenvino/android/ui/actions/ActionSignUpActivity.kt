/*
 * The sign-up button passes the dynamicId extra to ActionJoinApi with a callback. Only onSuccess
 * acts: it toasts and finishes, and the status string it receives is not read. A missing extra is
 * passed on as null.
 */
package com.fenvino.android.ui.actions

import android.os.Bundle
import android.view.View
import com.fenvino.android.emoji.ActionJoinApi
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.base.activitys.BaseSwipBackActivity
import me.fenvino.android.utils.ToastUtils

/** 活动报名: signs the user up for the activity (extra "dynamicId") through ActionJoinApi, then closes. */
class ActionSignUpActivity : BaseSwipBackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_action_sign_up)
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }
        findViewById<View>(R.id.btn_sign_up).setOnClickListener {
            ActionJoinApi().join(this, intent.getStringExtra("dynamicId"), object : ActionJoinApi.JoinCallback {
                override fun onSuccess(status: String) {
                    ToastUtils.showToastText("报名成功")
                    finish()
                }

                // An error leaves the screen open with nothing shown, so the user can tap sign up
                // again.
                override fun onError() {}
            })
        }
    }
}
