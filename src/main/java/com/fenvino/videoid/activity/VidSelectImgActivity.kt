/*
 * Shows device images in a four-column grid and returns the chosen image's path as the activity
 * result. MediaUtils loads the images on a plain background thread into list. A Handler message
 * then gives list to the adapter on the handler's thread. The selection is one index, kept both in
 * lastpos and in the adapter's selpos, and each tap redraws the new and the previous cell. Next
 * needs a selection and a connected network before it puts "path" into the result intent and
 * finishes.
 */
package com.fenvino.videoid.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fenvino.android.entity.FileImgBean
import com.fenvino.android.videov.MediaUtils
import com.fenvino.videoid.R
import com.fenvino.videoid.adapter.HeadImgAdapter

import me.fenvino.android.binding.viewadapter.recyclerview.LineManagers
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.NetworkUtils as NetworkHelper
import me.fenvino.android.utils.ToastUtils

class VidSelectImgActivity : AppCompatActivity(){
    lateinit var close:ImageView
    lateinit var cyc : RecyclerView
    lateinit var next : TextView

    lateinit var madapter : HeadImgAdapter
    var gridLayoutManager : GridLayoutManager = GridLayoutManager(this,4)
    var list : ArrayList<FileImgBean> = arrayListOf()
    /**
     * -1 means nothing is selected yet; next refuses to finish in that state.
     */
    var lastpos = -1
    private fun init(){
        cyc.layoutManager = gridLayoutManager
        val decoration = LineManagers.both().create(cyc)
        cyc.addItemDecoration(decoration)
        madapter = HeadImgAdapter(this)
        cyc.adapter = madapter

        madapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // selpos is set before the notify so the rebinding cell sees the new selection;
                // the previous cell is then refreshed so it can clear its mark.
                madapter.selpos = position
                adapter.notifyItemChanged(position)
                if(lastpos != -1){
                    adapter.notifyItemChanged(lastpos)
                }

                lastpos = position
            }

        })

        next.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if(lastpos != -1){
                    if(NetworkHelper.isNetworkConnected(this@VidSelectImgActivity)){
                        val intent = Intent()
                        // lastpos indexes list, the same list given to the adapter, so the
                        // position matches the tapped image.
                        intent.putExtra("path",list.get(lastpos).filePath)
                        // -1 equals Activity.RESULT_OK, so the caller should read "path" from the
                        // returned intent.
                        setResult(-1,intent)
                        finish()
                    }else{
                        ToastUtils.showShort("网络不可用")
                    }
                }else{
                    ToastUtils.showShort("请选择照片")
                }
            }
        })

        close.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
    }

    var handler : Handler = object :Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The message carries no data; the handler only passes the already filled list to the
            // adapter.
            madapter.setNewInstance(list)
        }
    }

    private fun initData(){
        object : Thread(){
            override fun run() {
                super.run()
                LogUtils.e("info","start-------")
                // The list is filled completely before the message is sent, so the adapter
                // receives the full set at once.
                list.addAll(MediaUtils.getImgList(this@VidSelectImgActivity))
                handler.sendEmptyMessage(0)
                LogUtils.e("info","end-------")
            }

        }.start()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mylvid_activity_select_img)
        qiu.niorgai.StatusBarCompat.setStatusBarColor(this,resources.getColor(R.color.black))
        close = findViewById(R.id.close)
        cyc = findViewById(R.id.cyc)
        next = findViewById(R.id.next)
        init()
        // init must run first because the handler's message uses madapter, which init creates.
        initData()
    }
}
