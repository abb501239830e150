/*
 * My schools: one row per education level (大专, 大学, 硕士, 博士) with the school saved for it,
 * read through fenvino_pass_school_queryEdu. A tap on a row opens CollegeInfoActivity for that
 * level from person, where the school is filled in or changed; coming back reloads the rows.
 */
package com.fenvino.android.ui.main.me

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.data.source.http.service.SchoolApi
import com.fenvino.android.entity.EducationEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.TokenManager
import com.google.gson.internal.LinkedTreeMap
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.config.AppConstants
import org.json.JSONArray

/**
 * Keeps one row per level. A level's index in levels is also the education code sent to the server
 * and the adapter position, and the click listener, getData and the row update all rely on that
 * index.
 */
class CollegeDisplayActivity : AppCompatActivity() {

    private val levels = arrayOf("大专", "大学", "硕士", "博士")
    private val rows = ArrayList<EducationEntity>()
    private val adapter = CollegeDisplayAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_college_display)
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        for (name in levels) {
            // Rows start with an empty school, so all four levels show before any reply arrives.
            // getData later fills in orgName on the same objects.
            rows.add(EducationEntity().apply { educationName = name; orgName = "" })
        }
        adapter.setList(rows)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The row position goes out as a string in the "ebackgroud" extra. For example,
                // "2" is sent for 硕士, which matches the education code getData sends for that row.
                startActivity(Intent(this@CollegeDisplayActivity, CollegeInfoActivity::class.java)
                    .putExtra(CollegeInfoActivity.FROM, CollegeInfoActivity.person).putExtra("ebackgroud", position.toString()))
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, sending four requests, one per level. The replies
        // can arrive in any order, and each one updates only its own row.
        for (i in levels.indices) getData(i)
    }

    private fun getData(level: Int) {
        val map = RetrofitClient.getBaseData(HashMap<String, String>(), "fenvino_pass_school_queryEdu")
        map["searchParam"] = "1"
        // userIds is sent as a one-element JSON array string holding the current user, and the
        // reply is keyed by that same userId.
        map["userIds"] = JSONArray().put(AppConstants.userId).toString()
        map["education"] = level.toString()
        RetrofitClient.getInstance().create(SchoolApi::class.java).fenvino_pass_school_queryEdu(map)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<Any, MRequest>() {
                override fun onNext(b: MbaseResponse<Any>) {
                    super.onNext(b)
                    TokenManager.dealStatus(b, this@CollegeDisplayActivity, object : RequestCallback {
                        override fun onSuccess() {
                            // The school is the level's org node of type "1".
                            val nodes = (b.data as? LinkedTreeMap<*, *>)?.get(AppConstants.userId) as? List<*>
                            // An untyped Gson reply arrives as LinkedTreeMap and lists of maps, so
                            // each step casts with as?. A missing user entry, a value that is not
                            // a list, or no node with orgType "1" each end in a null school.
                            val school = nodes?.firstOrNull { (it as? Map<*, *>)?.get("orgType") == "1" } as? Map<*, *>
                            // With no matching node, the school is set back to empty, so a school
                            // that was removed on the server clears the row.
                            rows[level].orgName = school?.get("orgName") as String? ?: ""
                            adapter.notifyItemChanged(level)
                        }

                        override fun onRequest() {
                            // Called when TokenManager wants the request repeated. It resends the
                            // request for this level only.
                            getData(level)
                        }
                    })
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_pass_school_queryEdu")
                }
            })
    }
}
