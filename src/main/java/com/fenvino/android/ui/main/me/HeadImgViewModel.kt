package com.fenvino.android.ui.main.me

import android.app.Application
import me.fenvino.android.base.BaseViewModel

/** The view model HeadImgActivity's base binds to its layout; the screen keeps its own state. */
class HeadImgViewModel(application: Application) : BaseViewModel(application)
