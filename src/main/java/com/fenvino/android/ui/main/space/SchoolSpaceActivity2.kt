/*
 * Shows one space's dynamics in a list. onCreate takes the search id from the intent, wires the
 * back button and the list, and then starts dynamicList, whose single request fills the adapter on
 * success. A tapped row opens the detail screen that matches its dynamicType. Only the first page
 * is asked for, with "pagingParam" set to "0".
 */
package com.fenvino.android.ui.main.space

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.data.source.http.service.VidApiService
import com.fenvino.android.entity.SpaceEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.base.activitys.BaseSwipBackActivity
import com.fenvino.android.utils.NavigationUtils
import com.fenvino.android.utils.TokenManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient

/**
 * The space of a user (extra "userId", with "from") or of a school (extra "orgId"): its dynamics,
 * each opening its detail.
 */
class SchoolSpaceActivity2 : BaseSwipBackActivity() {

    private lateinit var adapter: SpaceImageMultiAdapter2
    /**
     * This is null when the intent has neither extra, and it is then put into the request as it
     * is.
     */
    private var searchId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_space2)
        // "userId" wins when both extras are present, and "orgId" is read only when "userId" is
        // missing.
        searchId = intent.getStringExtra("userId") ?: intent.getStringExtra("orgId")
        findViewById<android.view.View>(R.id.btnBack).setOnClickListener { finish() }
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        adapter = SpaceImageMultiAdapter2(this, 0)
        list.adapter = adapter
        // The row's dynamicType picks the screen. "video" and "news" have their own detail
        // screens, and any other value, null included, opens the image detail with the row's
        // dynamicId.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            when (item.dynamicType) {
                "video" -> NavigationUtils.go2VideoDetail(this, item.dynamicId)
                "news" -> NavigationUtils.go2NewsDetail(this, item.dynamicId)
                else -> NavigationUtils.go2ImageDetail(this, item.dynamicId)
            }
        }
        // The request starts only after the lateinit adapter has been assigned, because the
        // success callback writes into it.
        dynamicList()
    }

    private fun dynamicList() {
        // getBaseData fills the common request fields for the named method, and searchId and the
        // first-page cursor are added on top.
        val params = RetrofitClient.getBaseData(HashMap<String, String>(), "fenvino_service_space_dynamicList")
        params["searchId"] = searchId
        params["pagingParam"] = "0"
        // The network work runs on the IO scheduler and the reply is delivered on the main thread,
        // where the adapter may be touched.
        RetrofitClient.getInstance().create(VidApiService::class.java).fenvino_service_space_dynamicList2(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MylObserver<SpaceEntity, MRequest>() {
                    override fun onType() = MRequest("fenvino_service_space_dynamicList")

                    override fun onNext(res: MbaseResponse<SpaceEntity>) {
                        super.onNext(res)
                        // Both outcomes go to dealStatus. onRequest calls dynamicList again with
                        // the same searchId, and onSuccess replaces the list.
                        TokenManager.dealStatus(res, this@SchoolSpaceActivity2, object : RequestCallback {
                            override fun onRequest() = dynamicList()
                            // If data or rows is null, setNewInstance gets null. Otherwise the
                            // rows are copied into a new mutable list.
                            override fun onSuccess() = adapter.setNewInstance(res.data?.rows?.toMutableList())
                        })
                    }
                })
    }
}
