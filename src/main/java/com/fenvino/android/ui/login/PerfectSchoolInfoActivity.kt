/*
 * Collects a user's admission year and a four-level school, college, major and class choice, then
 * submits them to the server. Each level is picked in its own activity started for a result, and
 * the returned SchoolEntity is stored in a field here and shown in a TextView. A level can only be
 * opened after the level above it is set, and each picker gets the parent's orgId. On commit the
 * year and the four levels go out in one RxJava request behind a progress dialog. A status of "0"
 * triggers the jumpnext view, which opens channel selection, and then this activity finishes.
 */
package com.fenvino.android.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.fenvino.android.data.source.http.service.SchoolApi
import com.fenvino.android.entity.SchoolEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.main.me.ClassnumMainActivity
import com.fenvino.android.ui.main.me.CollegeEditActivity
import com.fenvino.android.ui.main.me.SchoolActivity
import com.fenvino.android.ui.main.me.XueyuanActivity
import com.fenvino.android.ui.main.me.ZhuanyeActivity
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date

import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.DialogUtils
import me.fenvino.android.utils.ToastUtils

import org.json.JSONArray
import org.json.JSONObject

/**
 * 学校信息
 */
class PerfectSchoolInfoActivity :RxAppCompatActivity(),View.OnClickListener {
    /**
     * Routes every click registered in init except jumpnext, which has its own listener. Each
     * picker branch checks that the level above is set; if it is not, it shows a toast and returns
     * without starting anything.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnBack -> {
                finish()
            }

            R.id.rl_time -> {
                yearPick()
            }
            R.id.collegeNotFound -> {
                CollegeEditActivity()
                // Request code 100 matches none of the branches in onActivityResult, so a result
                // from this screen changes no state here.
                val targetIntent = Intent(this, CollegeEditActivity::class.java)
                startActivityForResult(targetIntent, 100)
            }
            R.id.rl_college_name -> {
                if (year == null) {
                    ToastUtils.showShort("请选择年份")
                    return
                }
                val intent = Intent(this@PerfectSchoolInfoActivity, SchoolActivity::class.java)
                startActivityForResult(intent,School_Code)
            }
            R.id.rl_aca_name -> {
                if (school == null) {
                    ToastUtils.showShort("请选择学校")
                    return
                }
                val intent = Intent(this@PerfectSchoolInfoActivity, XueyuanActivity::class.java)
                // Each lower picker receives the orgId of the level above under the extra key
                // "code".
                intent.putExtra("code",school?.orgId)
                startActivityForResult(intent,XueYuan_Code)
            }
            R.id.rl_professional -> {
                if (college == null) {
                    ToastUtils.showShort("请选择学院")
                    return
                }
                val intent2zhuanye = Intent(this@PerfectSchoolInfoActivity, ZhuanyeActivity::class.java)
                intent2zhuanye.putExtra("code",college?.orgId)
                startActivityForResult(intent2zhuanye, Zhuanye_Code)
            }
            R.id.rl_class_name -> {
                if (major == null) {
                    ToastUtils.showShort("请选择专业")
                    return
                }

                val intent2classnum = Intent(this@PerfectSchoolInfoActivity, ClassnumMainActivity::class.java)
                intent2classnum.putExtra("code",major?.orgId)
                startActivityForResult(intent2classnum, Class_Code)
            }
            R.id.commit-> {
                updata()
            }
        }
    }
    private var extraEntity:SchoolEntity? = null
    /**
     * Reads and writes extraEntity directly; nothing in this class reads it.
     */
    var s:SchoolEntity?
        get() = extraEntity
        set(value){ extraEntity = value }
    /**
     * Set to the current calendar year in init and replaced by the year picker; updata sends it as
     * a string.
     */
    var year: Int? = null
    var school: SchoolEntity? = null //学校
    private var college: SchoolEntity? = null // 学院
    private var major: SchoolEntity? = null// 专业
    private var classEntity: SchoolEntity? = null // 班级
    /**
     * This property and the two below expose the private level fields with plain get and set.
     * Setting them does not update the labels or clear lower levels the way onActivityResult does.
     */
    var xueyuan: SchoolEntity?
        get() = college
        set(value) { college = value}
    var zhuanye: SchoolEntity?
        get() = major
        set(value) {major = value}
    var classname: SchoolEntity?
        get() = classEntity
        set(value) {classEntity = value}
    /**
     * Assembles the request map and subscribes to the submit call. The results of the whole
     * exchange reach the user only through the dialog, a toast or navigation.
     */
    private fun updata(){
        val schoolApi = RetrofitClient.getInstance().create(SchoolApi::class.java)
        val params = RetrofitClient.getBaseData(HashMap(), "fenvino_pass_school_setEduInfo")
        params.put("admissionTime",year.toString())
        // The order is fixed as school, college, major, class. With all four picked, orgNode is a
        // JSON array string of four {orgId, orgType} objects in that order. A level still null
        // yields an object without those keys, because JSONObject.put with a null value stores
        // nothing.
        val entitys = arrayOf(school, college, major, classEntity)
        val array = JSONArray()
        for (p in entitys){
            val obj = JSONObject()
            obj.put("orgId",p?.orgId)
            obj.put("orgType",p?.orgType)
            array.put(obj)
        }
        params.put("orgNode",array.toString())
        // The request runs on the io scheduler and its callbacks run on the main thread.
        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so no callback
        // touches its views afterwards.
        schoolApi.fenvino_pass_school_setEduInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent<MbaseResponse<Any>>(ActivityEvent.DESTROY)).subscribe(object : Observer<MbaseResponse<Any>> {
            override fun onError(e: Throwable) {
                dismissDialog()
                ToastUtils.showShort("提交失败")
            }
            // Runs before the request goes out, so the progress dialog is up for the whole call.
            override fun onSubscribe(d: Disposable) {
                showDialog("提交中")
            }
            override fun onNext(t: MbaseResponse<Any>) {
                // Every status closes the progress dialog; only status "0" moves on. Clicking jumpnext
                // starts FirstSelectChannelActivity, and only then is this activity finished.
                if( t.status == "0"){
                    dismissDialog()
                    val jumpnext =  findViewById<TextView>(R.id.jumpnext)
                    jumpnext.callOnClick()
                    finish()
                } else {
                    dismissDialog()
                    ToastUtils.showShort("提交失败")
                }
            }
            override fun onComplete() {
            }

        })
    }

    override fun onCreate(savedInstanceStates: Bundle?) {
        super.onCreate(savedInstanceStates)
        setContentView(R.layout.activity_perfect_school_info)
        init()
    }

    /**
     * Shows the current year and attaches this activity as the click listener for the back, year,
     * not-found, four picker and commit views.
     */
    fun init(){
        val c = Calendar.getInstance()
        year = c.get(Calendar.YEAR)
        val tvYear:TextView = findViewById(R.id.tvYear)
        // The first label is the bare number, such as "2024", while a year chosen in the picker is
        // shown with "年" appended.
        tvYear.setText(year.toString() + "")
        val btnBack:RelativeLayout = findViewById(R.id.btnBack)
        btnBack.setOnClickListener(this)
        val rl_time = findViewById<RelativeLayout>(R.id.rl_time)
        rl_time.setOnClickListener(this)

        val collegeNotFound = findViewById<LinearLayout>(R.id.collegeNotFound)
        collegeNotFound.setOnClickListener(this)

        val rl_college_name= findViewById<RelativeLayout>(R.id.rl_college_name)
        rl_college_name.setOnClickListener(this)
        val rl_aca_name = findViewById<RelativeLayout>(R.id.rl_aca_name)
        rl_aca_name.setOnClickListener(this)
        val rl_professional = findViewById<RelativeLayout>(R.id.rl_professional)
        rl_professional.setOnClickListener(this)
        val rl_class_name = findViewById<RelativeLayout>(R.id.rl_class_name)
        rl_class_name.setOnClickListener(this)
        val jumpnext = findViewById<TextView>(R.id.jumpnext)
        // Kept as its own listener so that onNext can reuse the navigation through callOnClick
        // after a successful submit.
        jumpnext.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent2channel = Intent(this@PerfectSchoolInfoActivity, FirstSelectChannelActivity::class.java)
                startActivity(intent2channel)
            }
        })

        val commit = findViewById<Button>(R.id.commit)
        commit.setOnClickListener(this)

    }

    /**
     * Created on the first showDialog call by DialogUtils; later calls rebuild it from its own
     * builder with the new title.
     */
    private lateinit var dialog: MaterialDialog
    fun showDialog(title:String){
        // The isInitialized check is needed because reading an unset lateinit property throws.
        if(::dialog.isInitialized){
           dialog = dialog.builder.title(title).build()
           dialog.show()
        }else {
            dialog = DialogUtils.showIndeterminateProgressDialog(this,title, true).show()
        }
    }
    fun dismissDialog(){
        // Only reached from onError and onNext. Both run after onSubscribe has created the dialog.
        if(dialog!=null && dialog.isShowing())
            dialog.dismiss()
    }
    /**
     * Ignores any result that is not RESULT_OK, so backing out of a picker keeps the earlier
     * choice. Each branch reads the SchoolEntity under the extra key "data" and shows its orgName.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                School_Code -> {
                    // Choosing a different school clears the college, major and class already
                    // picked below it. The lower levels do not reset one another.
                    val picked = data?.getSerializableExtra("data") as SchoolEntity?
                    if (picked?.orgId != school?.orgId) {
                        college = null
                        major = null
                        classEntity = null
                        findViewById<TextView>(R.id.tv_xueyuan_name).setText("")
                        findViewById<TextView>(R.id.tv_zhuanye_name).setText("")
                        findViewById<TextView>(R.id.tv_class_name).setText("")
                    }
                    school= picked
                    val tv_schoolname = findViewById<TextView>(R.id.tv_schoolname);
                    // A null school makes orgName null, and TextView.setText(null) shows an empty
                    // label.
                    tv_schoolname.setText(school?.orgName ?: null);

                }
                XueYuan_Code-> {
                    // Unlike the school branch, replacing the college keeps the major and class
                    // already chosen.
                    college = data?.getSerializableExtra("data") as SchoolEntity?
                    val tv_xueyuan_name = findViewById<TextView>(R.id.tv_xueyuan_name)
                    tv_xueyuan_name.setText( college?.orgName?: null);
                }
                Zhuanye_Code->{
                    major = data?.getSerializableExtra("data") as SchoolEntity?
                    val tv_zhuanye_name = findViewById<TextView>(R.id.tv_zhuanye_name)
                    tv_zhuanye_name.setText(major?.orgName?: null)
                }
                Class_Code->{
                    classEntity = data?.getSerializableExtra("data") as SchoolEntity?
                    val tv_class_name = findViewById<TextView>(R.id.tv_class_name)
                    tv_class_name.setText( classEntity?.orgName?: null)
                }
            }
        }
    }

    /**
     * Opens a date picker that shows only the year column. The selected date is reduced to its
     * year, stored in year and shown as, for example, "2023年".
     */
    fun yearPick(){
         var p =  TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View) {//选中事件回调
                val calendar = Calendar.getInstance()
                calendar.time = date
                year = calendar.get(Calendar.YEAR)
                val tvYear = findViewById<TextView>(R.id.tvYear)
                tvYear.setText(year.toString() + "年")
            }
        })
                // The six flags select the year, month, day, hour, minute and second columns; only
                // year is on.
                val pvTime:TimePickerView = p
                .setType(booleanArrayOf(true, false, false, false, false, false))
                .build()
        val calendar = Calendar.getInstance()

        // The picker always opens on today's date, not on a year chosen earlier.
        pvTime.setDate(calendar)
        pvTime.setTitleText("选择年份")
        pvTime.show()
    }
    companion object {
        /**
         * The picker request codes run from 101 to 104 and are matched in onActivityResult; they
         * stay separate from the 100 used for CollegeEditActivity.
         */
        const val School_Code = 101
        const val XueYuan_Code = School_Code + 1
        const val Zhuanye_Code = School_Code + 2
        const val Class_Code = School_Code + 3
    }

}
