package com.fenvino.android.ui.main.me

import android.app.Application
import me.fenvino.android.base.BaseViewModel

/** The view model MsgCenterActivity's base binds to its layout; the screen keeps its own state. */
class MsgCenterViewModel(application: Application) : BaseViewModel(application)
