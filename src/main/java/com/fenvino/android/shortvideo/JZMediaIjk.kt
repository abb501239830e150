package com.fenvino.android.shortvideo

import cn.jzvd.JZMediaSystem
import cn.jzvd.Jzvd

/** The players' media engine: the library's MediaPlayer engine (no IJK player is served). */
class JZMediaIjk(jzvd: Jzvd) : JZMediaSystem(jzvd)
