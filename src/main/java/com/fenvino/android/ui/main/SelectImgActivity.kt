/*
 * Lets the user pick one image from the device in a four-column grid and returns its file path to
 * the calling activity. A worker thread fills list through MediaImgScanner. A Handler then gives
 * that same list to the adapter on the main thread. Tapping an item moves the highlight and
 * remembers the position in lastpos. The next button returns list[lastpos].filePath as the "path"
 * extra with RESULT_OK.
 */
package com.fenvino.android.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenvino.android.entity.FileImgBean
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.main.me.HeadImgAdapter
import com.fenvino.android.videov.MediaUtils as MediaImgScanner
import kotlinx.android.synthetic.main.activity_select_img.*
import me.fenvino.android.binding.viewadapter.recyclerview.LineManagers as RecyclerDividerBuilder
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.NetworkUtils
import me.fenvino.android.utils.ToastUtils
import qiu.niorgai.StatusBarCompat

class SelectImgActivity:AppCompatActivity() {

    lateinit var madapter: HeadImgAdapter
    var gridLayoutManager = GridLayoutManager(this, 4);
    var list= arrayListOf<FileImgBean>()
    /**
     * -1 means no image has been selected yet.
     */
    var lastpos =-1
    /**
     * The Handler is created while the activity is being built on the main thread, so
     * handleMessage runs on the UI thread.
     */
    var handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            // Passes the list instance the scan filled, so the grid positions match list indexes.
            madapter?.setNewInstance(list)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_img)
        StatusBarCompat.setStatusBarColor(this,resources.getColor(R.color.black))
        init()
        initData()

    }

    private fun init(){
        cyc.layoutManager=gridLayoutManager
        cyc.addItemDecoration(
                RecyclerDividerBuilder.both().create(cyc))
        madapter= HeadImgAdapter(this)
        cyc.adapter=madapter
        // Both the new and the previous position are redrawn, so the old highlight is cleared and
        // only one item shows as selected.
        madapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            madapter?.selpos=position
            adapter.notifyItemChanged(position)
            if(lastpos!=-1){
                adapter.notifyItemChanged(lastpos)
            }
            lastpos=position

        }

        next.setOnClickListener {
            // A result is returned only when an image is selected and the network is connected;
            // otherwise a toast explains why.
            if (lastpos !=-1) {
                if (NetworkUtils.isNetworkConnected(this)) {
                    var intent = Intent()
                    // lastpos is an adapter position, and it indexes list because the adapter
                    // displays that same list.
                    intent.putExtra("path", list[lastpos].filePath)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    ToastUtils.showShort("网络不可用")
                }
            } else {
                ToastUtils.showShort("请选择照片")
            }
        }

        close.setOnClickListener{

            finish()
        }

    }

    private fun initData() {
        object :Thread() {
            override fun run() {
                super.run()
                LogUtils.e("info","start-------")
                // The scan runs off the main thread, and the message is sent only after addAll
                // finishes, so the adapter gets the complete list.
                list.addAll(MediaImgScanner.getImgList(this@SelectImgActivity))
                handler.sendEmptyMessage(0)
                LogUtils.e("info","end-------")
            }
        }.start()
    }


}
