/*
 * Edits and submits a user's school record: university, college, major, class, admission year and
 * education level. onCreate binds the views first, then fills the fields from intent extras. Row
 * clicks open a year picker or a study-mode picker, and the submit button starts validation.
 * Submission builds up to four organisation nodes typed "1" to "4" and sends them to the school
 * API with the year and level, with a loading dialog shown during the call. Confirming the success
 * dialog sets RESULT_OK, flags education for reload, posts an RxBus refresh event and finishes.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.fenvino.android.data.event.RxEvent
import com.fenvino.android.data.source.http.service.SchoolApi
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.dialog.LoadingDialog
import com.fenvino.android.dialog.ResultDialog
import com.fenvino.android.entity.SchoolEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.EducationState
import com.fenvino.android.utils.TokenManager

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.fenvino.android.bus.RxBus
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.ToastUtils
import me.fenvino.android.utils.config.AppConstants

import org.json.JSONArray
import org.json.JSONObject

import qiu.niorgai.StatusBarCompat

class CollegeEditActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var etTime: TextView
    lateinit var rl_time: View
    lateinit var etUniversity: EditText
    lateinit var etCollege: EditText
    lateinit var etProfessional: EditText

    lateinit var etClass: EditText
    private var loadingDialog: LoadingDialog? = null
    /**
     * Stays null until getIntentData runs, which falls back to 2022 when the extra is absent.
     */
    var year: Int? = null
    /**
     * The first three entities may come from the intent and carry an orgId; classname is never
     * read from the intent.
     */
    var school: SchoolEntity? = null
    var xueyuan: SchoolEntity? = null
    var zhuanye: SchoolEntity? = null
    var classname: SchoolEntity? = null
    lateinit var tv_ebackgroud: TextView
    /**
     * Assigned in showXueliCheck; the custom layout's button listeners read it after build()
     * returns.
     */
    lateinit var pickerView: OptionsPickerView<String>

    /**
     * 提交院校信息
     */
    private fun commitSchoolInfo() {
        // An entity from the intent is reused, so its orgId is kept while its name is replaced by
        // the typed text.
        if (school == null) school = SchoolEntity()
        school?.orgName = etUniversity.text.toString().trim()
        school?.orgType = "1"
        if (school?.orgName.isNullOrEmpty()) {
            ToastUtils.showToastText("请填写学校")
            return
        }
        // College and major are optional; if they are empty, commitSchoolInfoRequest leaves them
        // out of orgNode.
        if (xueyuan == null) xueyuan = SchoolEntity()
        xueyuan?.orgName = etCollege.text.toString().trim()
        xueyuan?.orgType = "2"
        if (zhuanye == null) zhuanye = SchoolEntity()
        zhuanye?.orgName = etProfessional.text.toString().trim()
        zhuanye?.orgType = "3"
        if (classname == null) classname = SchoolEntity()
        classname?.orgName = etClass.text.toString().trim()
        classname?.orgType = "4"
        if (classname?.orgName.isNullOrEmpty()) {
            ToastUtils.showToastText("请填写班级")
            return
        }
        commitSchoolInfoRequest()
    }

    private fun commitSchoolInfoRequest() {
        val schoolApi = RetrofitClient
                .getInstance().create(
                        SchoolApi::class.java)
        // The empty map is passed with the method name to get the common request fields, and the
        // specific parameters are added afterwards.
        val map = HashMap<String, String>()
        val baseData = RetrofitClient
                .getBaseData(map,
                        "fenvino_pass_school_setEduInfo")
        baseData.put("version", "3.0")
        baseData.put("toUserId", AppConstants.userId)
        baseData.put("admissionTime", year?.toString())
        // Level code from the intent, defaulting to "1"; nothing on this screen changes it.
        baseData.put("education", eBackgroudn)
        val array = JSONArray()
        // Nodes go in the order school, college, major, class, and empty names are skipped. For
        // example, with only school and class filled, the array holds two objects with orgType "1"
        // and "4".
        for (entity in arrayOf(school, xueyuan, zhuanye, classname)) {
            if (entity?.orgName.isNullOrEmpty()) continue
            val `object` = JSONObject()
            // For entities created locally, orgId may be null, and org.json's put with a null
            // value leaves the key out.
            `object`.put("orgId", entity?.orgId)
            `object`.put("orgName", entity?.orgName)
            `object`.put("orgType", entity?.orgType)
            array.put(`object`)
        }
        // eduType is sent only after a study mode was chosen; while eduTypeValue is empty, no
        // eduType key is sent.
        if ("全日制" == eduTypeValue) {
            baseData.put("eduType", "0")
        } else if ("非全日制" == eduTypeValue) {
            baseData.put("eduType", "1")
        }
        baseData.put("orgNode", array.toString())
        // The request runs on the io scheduler and callbacks run on the main thread, so they can
        // show and dismiss dialogs.
        schoolApi.fenvino_pass_school_setEduInfo3(baseData).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : MylObserver<Any, MRequest>() {
                    override fun onType() = MRequest("fenvino_pass_school_setEduInfo")

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // The loading dialog opens at subscription and is closed in onError or
                        // onComplete.
                        showDialog("提交中")
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dismissDialog()
                        showResultFailDialog("请检查网络后重新提交")
                    }

                    override fun onComplete() {
                        dismissDialog()
                    }

                    override fun onNext(t: MbaseResponse<Any>) {
                        super.onNext(t)
                        // TokenManager decides what to do with the status; its onRequest path
                        // reruns the full validation and submission, re-reading every field.
                        TokenManager.dealStatus(t, this@CollegeEditActivity, false, 0, object : RequestCallback {
                            override fun onSuccess() {
                                showResultOkDialog(t.desc)
                            }

                            override fun onRequest() {
                                commitSchoolInfo()
                            }
                        }, false, false)
                        // Checked separately from dealStatus: status "1" always shows the failure
                        // dialog with the server's desc.
                        if ("1" == t.status) {
                            showResultFailDialog(t.desc)
                        }
                    }
                })
    }

    //更新教育信息后发送刷新消息
    private fun postCommitEdu() {
        val busEvent = RxEvent("ACTION_COMMIT_EdUINFO", null)
        RxBus.getDefault().post(busEvent)
    }

    /**
     * The result and reload flag are set and the refresh event is posted before finish closes the
     * screen.
     */
    private fun setBackOk() {
        setResult(Activity.RESULT_OK)
        EducationState.isReLoadEducationInfo = true
        postCommitEdu()
        finish()
    }

    var eduTypeValue = ""//全日制    非全日制
    var eBackgroudn = "1"//0---专科     1----本科     2---研究生    3----博士
    /**
     * Result "0" or "1" sets the study mode; any other value, such as the "" the picker passes,
     * keeps the current mode and only rebuilds the label. Example: level "1" with "全日制" gives
     * "大学-全日制".
     */
    private fun setXueli(result: String) {
        if ("0" == result) {
            eduTypeValue = "全日制"
        } else if ("1" == result) {
            eduTypeValue = "非全日制"
        }
        val sb = StringBuilder()
        if ("0" == eBackgroudn) {
            sb.append("大专")
        } else if ("1" == eBackgroudn) {
            sb.append("大学")
        } else if ("2" == eBackgroudn) {
            sb.append("硕士")
        } else if ("3" == eBackgroudn) {
            sb.append("博士")
        }
        if (eduTypeValue.isNotEmpty()) {
            sb.append("-")
            sb.append(eduTypeValue)
        }
        tv_ebackgroud.text = sb.toString()
    }

    /**
     * The content is replaced only for a non-empty message; confirming does nothing.
     */
    private fun showResultFailDialog(msg: String) {
        val resultDialog = ResultDialog(this)
        if (!msg.isNullOrEmpty()) {
            resultDialog.setContentStr(msg)
        }
        resultDialog.setTitleStr("提交失败")
        resultDialog.setOnClickListener(EmptySureListener)
        resultDialog.show()
    }

    /**
     * The screen stays open until the user confirms; only then does setBackOk run.
     */
    private fun showResultOkDialog(msg: String) {
        val resultDialog = ResultDialog(this)
        if (!msg.isNullOrEmpty()) {
            resultDialog.setContentStr(msg)
        }
        resultDialog.setOnClickListener(object : ResultDialog.OnSureListener {
            override fun onSure(v: View?, dialog: ResultDialog?) {
                setBackOk()
            }
        })
        resultDialog.show()
    }

    private fun showXueliCheck() {
        val family = listOf(
                "专科",
                "大学")

        val genus = listOf(
                "全日制",
                "非全日制")

        val species = ArrayList<List<String>>()
        species.add(genus)
        species.add(genus)
        // The selected position indexes genus, so the chosen text is stored before the label is
        // refreshed.
        pickerView = OptionsPickerBuilder(this, OnOptionsSelectListener { position, _, _, _ ->
            if (position < genus.size) {
                eduTypeValue = genus[position]
                setXueli("")
            }
        })
                .setLayoutRes(R.layout.pickview_options_xueli) {
                    val tvCancel =
                            it.findViewById<TextView>(R.id.tv_cancel)
                    it.findViewById<TextView>(R.id.tv_sure)
                            .setOnClickListener {
                                pickerView.returnData()
                                pickerView.dismiss()
                            }
                    tvCancel.setOnClickListener { pickerView.dismiss() }
                }
                .build()
        pickerView.setPicker(genus)
        pickerView.show()
    }

    /**
     * Dismisses only a showing dialog, so calling it from both onError and onComplete is harmless.
     */
    fun dismissDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismisss()
        }
    }

    /**
     * Must run after init, because it writes into views bound there; the class field is never
     * prefilled.
     */
    fun getIntentData() {
        year = intent.getIntExtra("year", 2022)
        eBackgroudn = intent.getStringExtra("ebackgroud") ?: "1"
        school = intent.getSerializableExtra("school") as? SchoolEntity
        xueyuan = intent.getSerializableExtra("xueyuan") as? SchoolEntity
        zhuanye = intent.getSerializableExtra("zhuanye") as? SchoolEntity

        etTime.text=year.toString()
        etUniversity.setText(school?.orgName)
        etCollege.setText(xueyuan?.orgName)
        etProfessional.setText(zhuanye?.orgName)

    }

    fun init() {
        etTime = findViewById(R.id.etTime)
        rl_time = findViewById(R.id.rl_time)
        etUniversity = findViewById(R.id.etUniversity)
        etCollege = findViewById(R.id.etCollege)
        etProfessional = findViewById(R.id.etProfessional)
        tv_ebackgroud=findViewById(R.id.tv_ebackgroud)
        etClass = findViewById(R.id.etClass)
        findViewById<RelativeLayout>(R.id.btnBack).setOnClickListener(this)
        findViewById<Button>(R.id.submit).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_xueli).setOnClickListener(this)
        rl_time.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
            R.id.submit -> commitSchoolInfo()
            R.id.rl_xueli ->
                showXueliCheck()
            R.id.rl_time ->
                yearPick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_college_edit)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)
        init()
        getIntentData()
    }

    /**
     * Reuses one LoadingDialog instance across submissions instead of creating a new one each
     * time.
     */
    fun showDialog(title: String) {
        when {
            loadingDialog != null -> {
                loadingDialog?.show()
            }
            else -> {
                loadingDialog = LoadingDialog(this)
                loadingDialog?.show()
            }
        }
    }

    /**
     * 入学时间
     */
    fun yearPick() {
        // Only the year column is shown; the chosen date's year is stored and displayed.
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            val calendar = Calendar.getInstance()
            calendar.time = date
            year = calendar[Calendar.YEAR]
            etTime.text = year.toString()
        }).setType(booleanArrayOf(true, false, false, false, false, false)) //年月日时分秒 的显示与否，不设置则全部显示
                .setDividerColor(0x1B000000)
                .setCancelColor(resources.getColor(R.color.gray_80))
                .setTitleBgColor(0x00FFFFFF)
                .setSubmitColor(resources.getColor(R.color.pink_myl))
                .build()

        val calendar = Calendar.getInstance()
        // The picker always opens at the current date, not at the stored year.
        pvTime.setDate(calendar)
        pvTime.setTitleText("选择年份")
        pvTime.show()
    }
}
