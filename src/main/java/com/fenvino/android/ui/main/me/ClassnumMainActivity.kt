/*
 * Shows a list of organizations loaded from the server, sorted and grouped by the first pinyin
 * letter of their names, and returns the one the user taps to the caller. onCreate reads code and
 * orgType, getIntentData reads the other launch extras, then init wires the views and calls
 * getdata. The response reaches dealdata on the main thread, which builds tdata and mAdapter. The
 * side bar, search bar and item taps all work on that list and adapter, so before the response
 * arrives the side bar does nothing and a search only shows the no-result view.
 */
package com.fenvino.android.ui.main.me

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.promeg.pinyinhelper.Pinyin
import com.gjiazhe.wavesidebar.WaveSideBar
import com.fenvino.android.R as AppR
import com.fenvino.android.data.source.http.service.SchoolApi
import com.fenvino.android.az.AZComparator
import com.fenvino.android.az.AZItem
import com.fenvino.android.az.AZTitleDecoration
import com.fenvino.android.az.ItemAdapter
import com.fenvino.android.entity.SchoolEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.search.SearchBar
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.PinyinUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import me.fenvino.android.search.FuzzySearchRule
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.ToastUtils
import qiu.niorgai.StatusBarCompat

open class ClassnumMainActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Sent as parentId in the list request; null when the launch intent has no "code" extra.
     */
    var code: String? = null
    /**
     * Sent as orgType in the request; onCreate replaces a missing or empty extra with "4" before
     * any request is made.
     */
    var orgType: String? = null
    var year: Int? = null
    /**
     * The three SchoolEntity fields are cast with as?, so a missing extra or one of another type
     * leaves null instead of throwing.
     */
    var school: SchoolEntity? = null
    var xueyuan: SchoolEntity? = null
    var zhuanye: SchoolEntity? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_classnum_main)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)
        code = intent.getStringExtra("code")
        orgType = intent.getStringExtra("orgType")
        // This must run before init, because init calls getdata, which puts orgType into the
        // request params.
        if(orgType==null||orgType!!.isEmpty()) {
            orgType="4"
        }
        // Both getIntentData and the orgType default must come before init, since getdata reads
        // year, code and orgType.
        getIntentData()
        init()
    }

    fun getIntentData() {
        year = getIntent().getIntExtra("year", 2022)
        school = getIntent().getSerializableExtra("school") as? SchoolEntity
        xueyuan = getIntent().getSerializableExtra("xueyuan") as? SchoolEntity
        zhuanye = getIntent().getSerializableExtra("zhuanye") as? SchoolEntity

    }

    /**
     * Decides in doSearch whether the keyword matches an item's orgName or its fuzzyKey.
     */
    var defaultFuzzySearchRule: FuzzySearchRule = FuzzySearchRule()
    private fun init() {
        findViewById<RelativeLayout>(AppR.id.btnBack)!!.setOnClickListener(this)
        findViewById<android.widget.Button>(AppR.id.btn_add)!!.setVisibility(View.VISIBLE)
        findViewById<android.widget.Button>(AppR.id.btn_add)!!.setOnClickListener(this)

        findViewById<RecyclerView>(AppR.id.cyc)!!.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(AppR.id.cyc)!!.addItemDecoration(AZTitleDecoration(AZTitleDecoration.Config(this)))
        // getdata only starts the request and the list is filled later in onNext, so the listeners
        // below are registered before any data exists.
        getdata()

        findViewById<WaveSideBar>(AppR.id.side_bar)!!.setOnSelectIndexItemListener(object : WaveSideBar.OnSelectIndexItemListener {
            override fun onSelectIndexItem(index: String) {
                // Null while mAdapter is null, so a touch on the side bar before the response
                // skips the scroll.
                val position = mAdapter?.getSortLettersFirstPosition(index)
                position?.let {
                    // With offset 0, scrollToPositionWithOffset puts the letter's first item at
                    // the very top; other layout managers fall back to scrollToPosition.
                    if (findViewById<RecyclerView>(AppR.id.cyc)!!.getLayoutManager() is LinearLayoutManager) {
                        (findViewById<RecyclerView>(AppR.id.cyc)!!.getLayoutManager() as LinearLayoutManager).scrollToPositionWithOffset(
                            it,
                            0
                        )
                    } else findViewById<RecyclerView>(AppR.id.cyc)!!.getLayoutManager()?.scrollToPosition(it)
                }

            }
        })
        findViewById<SearchBar>(AppR.id.search)!!.searchListener = object : SearchBar.SearchListener {
            override fun search(key: String) {
                // The key argument is ignored; doSearch reads the text from the search bar's
                // search_word field instead.
                doSearch()
            }

            override fun clear() {
                // Restores the full sorted list that dealdata built and hides the no-result view
                // that doSearch may have shown.
                mAdapter?.setDataList(tdata)
                findViewById<RelativeLayout>(AppR.id.serarchNoResult)!!.setVisibility(View.GONE)
            }

        }
    }


    /**
     * Filters the full tdata into a new list on each call, so one search never narrows the results
     * of an earlier one, and matches keep tdata's sorted order. For example, with three items
     * where one name matches, the adapter shows that one item and the no-result view is hidden;
     * with no match, the list is empty and the no-result view shows.
     */
    private fun doSearch() {
        val tlist: ArrayList<AZItem<SchoolEntity>> = ArrayList()

        val keyword: String = findViewById<SearchBar>(AppR.id.search)!!.search_word.getText().toString()
        tdata?.forEach {
            if (defaultFuzzySearchRule.accept(
                    keyword,
                    it.getValue().orgName,
                    it.getValue().fuzzyKey
                )
            ) {
                tlist.add(it)
            }
        }
        mAdapter?.setDataList(tlist)
        if (tlist.size == 0) {
            findViewById<RelativeLayout>(AppR.id.serarchNoResult)!!.setVisibility(View.VISIBLE)
        } else {
            findViewById<RelativeLayout>(AppR.id.serarchNoResult)!!.setVisibility(View.GONE)
        }

    }

    /**
     * Created anew in each dealdata call and null until the first response.
     */
    var mAdapter: ItemAdapter? = null
    /**
     * The full sorted list. doSearch filters it and clear restores it, so it must keep every item.
     */
    var tdata: ArrayList<AZItem<SchoolEntity>>? = null
    /**
     * Wraps each entity in an AZItem with a one-letter upper-case sort key taken from the pinyin
     * of the first character of orgName, sorts the list with AZComparator, then installs a new
     * adapter. For example, a name starting with 北 gives Pinyin.toPinyin "BEI", and substring(0,
     * 1) gives "B", so the item sorts under B.
     */
    private fun dealdata(list: ArrayList<SchoolEntity>) {
        tdata = ArrayList<AZItem<SchoolEntity>>()
        list.forEach {
            var a = AZItem<SchoolEntity>()
            a!!.setValue(it)
            //设置索引
            val sortString: String =
                Pinyin.toPinyin(it.orgName.get(0)).substring(0, 1).uppercase()
            a!!.setSortLetters(sortString)
            // Stores the pinyin of the whole orgName on the entity itself.
            a.getValue().fuzzySearchKey = PinyinUtils.getPinyin(it.orgName)
            tdata!!.add(a)
        }
        //排序  这里也可以自定义
        tdata?.let {
            // Sorting puts items with equal letters next to each other before the adapter gets the
            // list.
            Collections.sort(it, AZComparator())
        }

        // Each response replaces the adapter, so the click listener set below belongs to the new
        // one.
        mAdapter = ItemAdapter(tdata!!)

        findViewById<RecyclerView>(AppR.id.cyc)!!.adapter = mAdapter
        mAdapter?.setListener(object : ItemAdapter.OnItemClickListener {
            // Sends the tapped entity back under "data" with RESULT_OK and closes, so the caller
            // receives it as its activity result. The position i is resolved through
            // mAdapter.getPosData.
            override fun onclick(i: Int) {
                LogUtils.d("什么？" + (mAdapter?.getPosData(i) as SchoolEntity?)?.orgName)

                val intent = Intent()
                intent.putExtra("data", mAdapter?.getPosData(i) as SchoolEntity?)
                setResult(RESULT_OK, intent)
                finish()
            }

        })
    }

    /**
     * Builds the params from RetrofitClient.getBaseData plus the three values read at startup,
     * runs the call on the io scheduler, and handles the response on the main thread, where the
     * views can be touched.
     */
    private fun getdata() {

        val params: MutableMap<String, String?> =
            RetrofitClient.getBaseData(HashMap(), "fenvino_pass_school_selectOrgList")

        // Values go in as given, so a null year or code puts a null value into the map.
        params.put("searchTime", year?.toString())
        params.put("parentId", code)
        params.put("orgType", orgType)

        RetrofitClient.getInstance().create(SchoolApi::class.java)
            .fenvino_pass_school_selectOrgList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

            .subscribe(object : MylObserver<ArrayList<SchoolEntity>, MRequest?>() {
                override fun onSubscribe(b: Disposable) {
                    super.onSubscribe(b)

                }

                override fun onNext(t: MbaseResponse<ArrayList<SchoolEntity>>) {
                    super.onNext(t)
                    // Any non-null list goes to dealdata, even an empty one, so the adapter is
                    // replaced either way. The state layout then gets state 4 for a non-empty
                    // list, or the response's desc with state 3 for an empty one.
                    t.data?.let {
                        dealdata(it)
                        if (it.size > 0) {
                            findViewById<MylStateLayout>(AppR.id.myl_state)!!.setErrorType(4)
                        } else {
                            findViewById<MylStateLayout>(AppR.id.myl_state)!!.setStateContent(t.desc)
                            findViewById<MylStateLayout>(AppR.id.myl_state)!!.setErrorType(3)
                        }
                    }
                    // Null data gets the same desc and state 3 as an empty list, and the adapter
                    // is left as it was.
                    if (t.data == null) {

                        findViewById<MylStateLayout>(AppR.id.myl_state)!!.setStateContent(t.desc)
                        findViewById<MylStateLayout>(AppR.id.myl_state)!!.setErrorType(3)
                    }
                }

                override fun onComplete() {

                }

                // Shows the network error toast and sets state 4, the same state a non-empty list
                // gets.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.showToastText(resources.getString(R.string.net_error))
                    findViewById<MylStateLayout>(AppR.id.myl_state)!!.setErrorType(4)

                }

                // Names the same request key that getdata passed to getBaseData.
                override fun onType(): MRequest? {
                    return MRequest("fenvino_pass_school_selectOrgList")
                }
            })
    }

    /**
     * Back closes the screen without setting a result. The add button opens CollegeEditActivity
     * with all of this screen's launch extras copied, and this screen stays open underneath.
     */
    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.btnBack -> {
                finish()
            }
            R.id.btn_add -> {
                val intent = Intent(this, CollegeEditActivity::class.java)
                intent.putExtras(getIntent())
                startActivity(intent)
            }
        }
    }

}
