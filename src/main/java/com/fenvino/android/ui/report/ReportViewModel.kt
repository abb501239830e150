package com.fenvino.android.ui.report

import android.app.Application
import me.fenvino.android.base.BaseViewModel

/** The view model ReportActivity's base binds to its layout; the screen keeps its own state. */
class ReportViewModel(application: Application) : BaseViewModel(application)
