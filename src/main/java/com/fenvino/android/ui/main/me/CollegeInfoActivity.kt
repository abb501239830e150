/*
 * Lets the user pick an admission year, a study form and a chain of up to four organisation nodes
 * (orgType "1" to "4", held in school, xueyuan, zhuanye and classname), then submits them with the
 * education code eBackgroudn. When FROM is person, getdata loads the saved nodes and setSchoolData
 * fills the fields, labels and row visibility. Each row click starts a picker activity for request
 * codes 101 to 105, and onActivityResult stores the returned SchoolEntity and clears the lower
 * levels when the name changes. hasXueYuan and hasZhuanYe record whether those middle levels
 * exist; they control which rows show and which parent id the next picker receives. The commit
 * button needs classname and calls updata, which sends the non-empty nodes in top-down order, sets
 * RESULT_OK, finishes and posts an RxBus event.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.github.promeg.pinyinhelper.Pinyin
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict
import com.google.gson.internal.LinkedTreeMap
import com.fenvino.android.data.event.RxEvent
import com.fenvino.android.data.source.http.service.SchoolApi
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.dialog.LoadingDialog
import com.fenvino.android.entity.SchoolEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.login.FirstSelectChannelActivity
import com.fenvino.android.utils.EducationState
import com.fenvino.android.utils.TokenManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import me.fenvino.android.bus.RxBus
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.ToastUtils
import me.fenvino.android.utils.config.AppConstants as UserInfo

import org.json.JSONArray
import org.json.JSONObject

import qiu.niorgai.StatusBarCompat

/**
 * Handles every row click itself through onClick; only jumpnext gets a separate lambda listener in
 * init.
 */
class CollegeInfoActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Set from an orgType "1" node or from request 101. While it is null, the rl_aca_name row
     * refuses to open its picker.
     */
    var school: SchoolEntity? = null
    /**
     * Set from an orgType "2" node or request 102. It is reset to null by clearText(1) and by
     * onResume before a reload.
     */
    var xueyuan: SchoolEntity? = null
    /**
     * Set from an orgType "3" node or request 103. When hasZhuanYe is true, the class picker needs
     * it.
     */
    var zhuanye: SchoolEntity? = null
    /**
     * Only this level is checked before commit. The higher levels may be null, and updata then
     * leaves them out of orgNode.
     */
    var classname: SchoolEntity? = null
    lateinit var tv_schoolname: TextView
    /**
     * init sets this to the current year. A loaded admissionTime or the year picker can overwrite
     * it. It is 0 only before init runs, which is the case rl_erweima guards against.
     */
    var year: Int = 0
    /**
     * Assigned only here in this class. When true, init shows jumpnext instead of btnBack, and a
     * non-person submit clicks jumpnext before finishing.
     */
    var showChannel = false
    /**
     * Assigned by showXueliCheck right before show. The custom layout's buttons read it only when
     * tapped, so it is already built by then.
     */
    lateinit var pickerView: OptionsPickerView<String>
    /**
     * Created on the first showDialog call and reused after that.
     */
    private var dialog: LoadingDialog? = null

    /**
     * Read from the FROM extra in onCreate before init runs. Only the person value triggers the
     * initial load and the plain finish after submit.
     */
    var valuefrom: String = ""

    /**
     * 是否有学院
     */
    var hasXueYuan = true
    /**
     * When false, the rl_professional row is hidden and the class picker is given the xueyuan or
     * school id instead of a zhuanye id.
     */
    var hasZhuanYe = true
    /**
     * An education code from "0" to "3", shown by setXueli and sent as "education". onCreate
     * replaces it with the "ebackgroud" extra, defaulting to "1".
     */
    var eBackgroudn = "1"

    /**
     * 学习形式：全日制或非全日制
     */
    var eduTypeValue = ""

    /**
     * FROM is the extra key ("from") and register/person are its expected values. Only person
     * changes behaviour in this class.
     */
    companion object {
        private var registerValue = "register"
        private var personValue = "person"
        val register: String
            get() = registerValue
        val person: String
            get() = personValue

        private var from: String = "from"
        val FROM: String
            get() = from
    }

    /**
     * Requests the saved education records for the current user, filtered by eBackgroudn. userIds
     * is a JSON array string holding one id. The request runs on the io scheduler and the result
     * is delivered on the main thread. TokenManager.dealStatus then either hands the response to
     * setSchoolData or calls onRequest, which re-issues this same request.
     */
    private fun getdata() {
        var map = RetrofitClient.getBaseData(HashMap<String, String>(), "fenvino_pass_school_queryEdu")
        var arry = JSONArray()
        arry.put(UserInfo.userId)
        map.put("searchParam", "1")
        map.put("userIds", arry.toString())
        map.put("education", eBackgroudn)
        RetrofitClient.getInstance().create(SchoolApi::class.java).fenvino_pass_school_queryEdu(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MylObserver<Any, MRequest>() {

                    override fun onSubscribe(b: Disposable) {
                        super.onSubscribe(b)
                    }

                    override fun onNext(b: MbaseResponse<Any>) {
                        super.onNext(b)
                        TokenManager.dealStatus(b, this@CollegeInfoActivity, object : RequestCallback {
                            override fun onSuccess() {
                                setSchoolData(b)
                            }

                            override fun onRequest() {
                                // Each onRequest starts a brand-new request. There is no retry
                                // counter in this class.
                                getdata()
                            }

                        })
                    }

                    // getdata never opens the loading dialog itself, so this dismiss only closes
                    // one that is already showing.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dismissDialog()
                        ToastUtils.showToastText(resources.getString(R.string.net_error))
                    }

                    override fun onType(): MRequest {
                        return MRequest("fenvino_pass_school_queryEdu")
                    }

                    // Left empty, so a successful load leaves any open dialog as it is.
                    override fun onComplete() {
                    }
                })
    }

    /**
     * Does a linear scan that stops at the first node whose "orgType" equals the given string. A
     * null list or an empty list returns false. Each node must be a LinkedTreeMap, the type Gson
     * produces for untyped JSON objects, or the cast throws.
     */
    private fun hasOrgType(orgType: String, nodes: ArrayList<Any>?): Boolean {
        if (nodes == null) {
            return false
        }
        var hasOrgTypeCode = false
        for (node in nodes) {
            if (orgType == (node as LinkedTreeMap<String, Any?>)["orgType"]) {
                hasOrgTypeCode = true
                break
            }
        }
        return hasOrgTypeCode
    }

    /**
     * Sets up TinyPinyin globally with the Chinese city-name lexicon from CnCityDict. onCreate
     * calls it after init.
     */
    private fun initPinyin() {
        Pinyin.init(
                Pinyin.newConfig().with(
                        CnCityDict.getInstance(
                                applicationContext
                        )
                )
        )
    }

    private fun postCommitEdu() {
        // The event carries no payload. Only the action name tells subscribers that an education
        // submit succeeded.
        var rxEvent = RxEvent("ACTION_COMMIT_EdUINFO", null)
        RxBus.getDefault().post(rxEvent)
    }

    /**
     * Clears isReLoadEducationInfo first, so onResume will not load again until another part of
     * the app sets it. Only status "0" is handled. data must be a map keyed by UserInfo.userId
     * whose value is a list of nodes, and each node fills the field for its orgType. Any other
     * shape leaves the screen unchanged.
     */
    private fun setSchoolData(b: MbaseResponse<Any>) {
        EducationState.isReLoadEducationInfo = false
        when (b.status) {
            "0" -> {
                LogUtils.d(toString())
                if (b.data != null) {
                    // Uses safe casts, so a data object of the wrong shape, or one with no entry
                    // for this user, ends with arrayList as null and nothing is updated.
                    var arrayList = (b.data as? LinkedTreeMap<String, Any?>)?.get(UserInfo.userId) as? ArrayList<Any>
                    if (arrayList != null) {
                        var arryNodes: LinkedTreeMap<String, Any?>
                        // Nodes are applied in list order. A later node with the same orgType
                        // replaces an earlier one.
                        for (i in 0..arrayList.size - 1) {
                            arryNodes = arrayList[i] as LinkedTreeMap<String, Any?>

                            when (arryNodes["orgType"]) {
                                "1" -> {
                                    school = SchoolEntity()
                                    // orgId must be a non-null string or this cast throws. orgName
                                    // may be null.
                                    school?.orgId = arryNodes["orgId"] as String
                                    school?.orgName = arryNodes["orgName"] as String?
                                    school?.orgType = "1"
                                    var data = Calendar.getInstance()
                                    // Gson parses untyped JSON numbers as Double, so the
                                    // millisecond timestamp is converted to Long here. The year
                                    // comes from the device time zone, for example 1504224000000
                                    // gives 2017.
                                    data.setTimeInMillis((arryNodes["admissionTime"] as Double).toLong())
                                    year = data.get(Calendar.YEAR)
                                    LogUtils.d("deiseb$year")
                                    findViewById<TextView>(R.id.tvYear).text = year.toString()
                                    tv_schoolname.text = school?.orgName
                                    // Passed to setXueli after the row flags are set. "0" and "1"
                                    // select a study-form label, and any other value keeps the
                                    // current one.
                                    var status = arryNodes["eduType"] as String?
                                    if (hasOrgType("2", arrayList)) {
                                        hasXueYuan = true
                                        setXueYuanVisibility(View.VISIBLE)
                                    } else {
                                        hasXueYuan = false
                                        setXueYuanVisibility(View.GONE)
                                    }

                                    if (hasOrgType("3", arrayList)) {
                                        hasZhuanYe = true
                                        setZhuanYeVisibility(View.VISIBLE)
                                    } else {
                                        hasZhuanYe = false
                                        setZhuanYeVisibility(View.GONE)
                                    }
                                    setXueli(status)
                                }
                                "2" -> {
                                    xueyuan = SchoolEntity()
                                    xueyuan?.orgId = arryNodes["orgId"] as String
                                    xueyuan?.orgName = arryNodes["orgName"] as String?
                                    xueyuan?.orgType = "2"
                                    val mtv_xueyuan_name = findViewById<TextView>(R.id.mtv_xueyuan_name)
                                    mtv_xueyuan_name.text = xueyuan?.orgName
                                    // Repeats the type "3" check done for the "1" node, so the
                                    // result does not depend on which of the two nodes comes
                                    // first.
                                    if (hasOrgType("3", arrayList)) {
                                        hasZhuanYe = true
                                        setZhuanYeVisibility(View.VISIBLE)
                                    } else {
                                        hasZhuanYe = false
                                        setZhuanYeVisibility(View.GONE)
                                    }
                                }
                                "3" -> {
                                    zhuanye = SchoolEntity()
                                    zhuanye?.orgId = arryNodes["orgId"] as String
                                    zhuanye?.orgName = arryNodes["orgName"] as String?
                                    zhuanye?.orgType = "3"
                                    val mtv_zhuanye_name = findViewById<TextView>(R.id.mtv_zhuanye_name)
                                    mtv_zhuanye_name.text = zhuanye?.orgName
                                }
                                "4" -> {
                                    classname = SchoolEntity()
                                    classname?.orgId = arryNodes["orgId"] as String
                                    classname?.orgName = arryNodes["orgName"] as String?
                                    classname?.orgType = "4"
                                    val mtv_class_name = findViewById<TextView>(R.id.mtv_class_name)
                                    mtv_class_name.text = classname?.orgName
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Shows or hides the xueyuan row and its divider together. The hasXueYuan flag is left to the
     * caller.
     */
    private fun setXueYuanVisibility(visible: Int) {
        val rl_aca_name = findViewById<RelativeLayout>(R.id.rl_aca_name)
        rl_aca_name.visibility = visible
        val rlAcaNameLine = findViewById<View>(R.id.rl_aca_name_devider)
        rlAcaNameLine.visibility = visible
    }

    /**
     * Maps eduType "0"/"1" to the study-form label and keeps the previous eduTypeValue for any
     * other value, including "" and null. showXueliCheck relies on this when it sets eduTypeValue
     * itself and passes "". The text is the level label for eBackgroudn, then "-" and the study
     * form if one is set. For example, eBackgroudn "1" with eduType "0" shows "大学-全日制". An unknown
     * code gives no level text.
     */
    private fun setXueli(eduType: String?) {
        when (eduType) {
            "0" -> eduTypeValue = "全日制"
            "1" -> eduTypeValue = "非全日制"
        }
        val value = StringBuilder()
        when (eBackgroudn) {
            "0" -> value.append("大专")
            "1" -> value.append("大学")
            "2" -> value.append("硕士")
            "3" -> value.append("博士")
        }
        if (eduTypeValue.isNotEmpty()) {
            value.append("-")
            value.append(eduTypeValue)
        }
        val tvEBackground = findViewById<TextView>(R.id.tv_ebackgroud)
        tvEBackground.text = value.toString()
    }

    /**
     * Shows or hides the zhuanye row and its divider together without touching hasZhuanYe.
     */
    private fun setZhuanYeVisibility(visible: Int) {
        val rlCollegeName = findViewById<RelativeLayout>(R.id.rl_professional)
        rlCollegeName.visibility = visible
        val rlCollegeNameLine = findViewById<View>(R.id.rl_professional_devider)
        rlCollegeNameLine.visibility = visible
    }

    /**
     * 显示组织节点
     * @param orgType 父级组织类型
     * @param nextOrgType 下级组织类型
     */
    private fun showItem(orgType: Int, nextOrgType: String?) {
        // Adjusts the lower rows from the nextOrgType of the node just picked. The flags are only
        // ever cleared here; clicking the matching row sets them true again. An orgType of 3, a
        // null nextOrgType or an unlisted value matches no branch and changes nothing.
        when (orgType) {
            1 -> {
                when (nextOrgType) {
                    "2" -> {
                        setXueYuanVisibility(View.VISIBLE)
                        setZhuanYeVisibility(View.VISIBLE)

                    }
                    "3" -> {
                        // The zhuanye row is not touched here, so it keeps whatever visibility it
                        // already had.
                        setXueYuanVisibility(View.GONE)
                        hasXueYuan = false
                    }
                    "4" -> {
                        setXueYuanVisibility(View.GONE)
                        setZhuanYeVisibility(View.GONE)
                        hasXueYuan = false
                        hasZhuanYe = false
                    }
                }
            }
            2 -> {
                when (nextOrgType) {
                    "3" -> {
                        setZhuanYeVisibility(View.VISIBLE)
                    }
                    "4" -> {
                        setZhuanYeVisibility(View.GONE)
                        hasZhuanYe = false
                    }
                }
            }
        }
    }

    /**
     * Sends the current selection to setEduInfo3. admissionTime holds the four-digit year, such as
     * "2017", not milliseconds. orgNode is a JSON array of {orgId, orgType} for each level with a
     * non-empty orgName, in school-to-class order. For example, with no xueyuan it holds three
     * entries. eduType is sent only when eduTypeValue matches one of the two labels.
     */
    private fun updata() {
        val api = RetrofitClient.getInstance().create(SchoolApi::class.java)
        val map = RetrofitClient.getBaseData(HashMap<String, String>(), "fenvino_pass_school_setEduInfo")
        map.put("version", "3.0")
        map.put("admissionTime", year.toString())
        var orgNode = JSONObject()
        var arryNode = JSONArray()
        // This order fixes the order of entries in orgNode, which runs from top level to bottom
        // level.
        var dataArry = kotlin.arrayOf(school, xueyuan, zhuanye, classname);
        for (data in dataArry) {
            // A null entity counts as empty here, so unset levels are skipped instead of being
            // sent with null ids.
            if (!data?.orgName.isNullOrEmpty()) {
                orgNode = JSONObject()
                orgNode.put("orgId", data?.orgId)
                orgNode.put("orgType", data?.orgType)
                arryNode.put(orgNode)
            }
        }
        // Turns the label chosen in setXueli or showXueliCheck back into its code. An empty label
        // leaves eduType out of the request.
        if ("全日制" == eduTypeValue) {
            map.put("eduType", "0")
        } else if ("非全日制" == eduTypeValue) {
            map.put("eduType", "1")
        }
        map.put("orgNode", arryNode.toString())
        map.put("education", eBackgroudn)
        map.put("toUserId", UserInfo.userId)
        api.fenvino_pass_school_setEduInfo3(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MylObserver<Any, MRequest>() {
                    override fun onSubscribe(b: Disposable) {
                        super.onSubscribe(b)
                        // The dialog stays open until onComplete or onError. A retry through
                        // onRequest subscribes again and shows the same dialog instance.
                        showDialog("提交中")
                    }

                    override fun onNext(b: MbaseResponse<Any>) {
                        super.onNext(b)
                        TokenManager.dealStatus(b, this@CollegeInfoActivity, object : RequestCallback {
                            override fun onSuccess() {
                                // The server's desc is shown for any response dealStatus passes
                                // on, but only status "0" closes the screen.
                                ToastUtils.showToastText(b.desc)
                                when (b.status) {
                                    "0" -> {
                                        // RESULT_OK is set before finish so the calling activity
                                        // receives it. finish does not stop the rest of this
                                        // block, so postCommitEdu still runs.
                                        setResult(Activity.RESULT_OK)
                                        if (TextUtils.equals(valuefrom, person)) {
                                            finish()
                                        } else {
                                            if (showChannel) {
                                                // Runs the jumpnext lambda from init, which starts
                                                // FirstSelectChannelActivity before this activity
                                                // finishes.
                                                findViewById<TextView>(R.id.jumpnext).callOnClick()
                                            }
                                            finish()
                                        }
                                        postCommitEdu()
                                    }
                                }
                            }

                            override fun onRequest() {
                                // Re-issues the whole submit, rebuilding the map from the current
                                // field values.
                                updata()
                            }

                        })
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dismissDialog()
                        ToastUtils.showToastText(resources.getString(R.string.net_error))
                    }

                    override fun onType(): MRequest {
                        return MRequest("fenvino_pass_school_setEduInfo")
                    }

                    override fun onComplete() {
                        dismissDialog()
                    }
                })
    }

    /**
     * 清空所选组织类型之下各级的已选数据
     * @param p 当前选择的组织类型
     */
    fun clearText(p: Int) {
        when (p) {
            1 -> {
                xueyuan = null
                zhuanye = null
                classname = null
                findViewById<TextView>(R.id.mtv_xueyuan_name).text = ""
                findViewById<TextView>(R.id.mtv_zhuanye_name).text = ""
                findViewById<TextView>(R.id.mtv_class_name).text = ""
            }
            2 -> {
                zhuanye = null
                classname = null
                findViewById<TextView>(R.id.mtv_zhuanye_name).text = ""
                findViewById<TextView>(R.id.mtv_class_name).text = ""
            }
            3 -> {
                classname = null
                findViewById<TextView>(R.id.mtv_class_name).text = ""
            }
        }
    }

    /**
     * Calls dismisss only when the dialog exists and is showing, so it can be called in any state.
     */
    fun dismissDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismisss()
        }
    }

    /**
     * Reuses the LoadingDialog built on the first call instead of creating a new one each time.
     */
    fun showDialog(title: String) {
        if (dialog != null) {
            dialog?.show()
        } else {
            dialog = LoadingDialog(this)
            dialog?.show()
        }
    }

    /**
     * 时间选择器
     */
    fun yearPick() {
        //时间选择器
        val pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                //选中事件回调
                val write = Calendar.getInstance()
                write.time = date
                year = write.get(Calendar.YEAR)
                val tvYear = findViewById<TextView>(R.id.tvYear)
                tvYear.text = year.toString()
            }
        })
                .setType(booleanArrayOf(true, false, false, false, false, false))
                .setDividerColor(0x1B000000)
                .setCancelColor(resources.getColor(R.color.gray_80))//取消按钮颜色
                .setTitleBgColor(0xffffff)//标题背景颜色
                .setSubmitColor(resources.getColor(R.color.pink_myl))

                .build()
        val calendar = Calendar.getInstance()
        pvTime.setDate(calendar)
        pvTime.setTitleText("选择年份")
        pvTime.show()
    }

    /**
     * Request codes 101 to 104 match levels 1 to 4 started from onClick, and 105 comes from
     * CollegeEditActivity. A pick is compared with the current one by orgName. A different name
     * clears the lower levels and adjusts rows through nextOrgType; the same name keeps the lower
     * picks but still replaces the entity. For example, picking a new school whose nextOrgType is
     * "4" clears three levels, hides both middle rows and sets both flags false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                101 -> {
                    // A missing result gives null, and a null pick differs from any named current
                    // school, so the lower levels are cleared.
                    var schooldata = data?.getSerializableExtra("data") as SchoolEntity?
                    tv_schoolname.text = schooldata?.orgName
                    if (schooldata?.orgName != school?.orgName) {
                        clearText(1)
                        showItem(1, schooldata?.nextOrgType)
                    }
                    school = schooldata
                }
                102 -> {
                    var xueyuandata = data?.getSerializableExtra("data") as SchoolEntity?
                    val mtv_xueyuan_name = findViewById<TextView>(R.id.mtv_xueyuan_name)
                    mtv_xueyuan_name.text = xueyuandata?.orgName
                    if (xueyuandata?.orgName != xueyuan?.orgName) {
                        clearText(2)
                        showItem(2, xueyuandata?.nextOrgType)
                    }
                    xueyuan = xueyuandata
                }
                103 -> {
                    var zhuanyedata = data?.getSerializableExtra("data") as SchoolEntity?
                    val mtv_zhuanye_name = findViewById<TextView>(R.id.mtv_zhuanye_name)
                    mtv_zhuanye_name.text = zhuanyedata?.orgName
                    if (zhuanyedata?.orgName != zhuanye?.orgName) {
                        clearText(3)
                        // showItem has no branch for orgType 3, so a new zhuanye only clears the
                        // class level.
                        showItem(3, zhuanyedata?.nextOrgType)
                    }
                    zhuanye = zhuanyedata
                }
                104 -> {
                    var classnamedata = data?.getSerializableExtra("data") as SchoolEntity?
                    val mtv_class_name = findViewById<TextView>(R.id.mtv_class_name)
                    mtv_class_name.text = classnamedata?.orgName
                    classname = classnamedata
                }
                105 -> {
                    // Lets this activity's caller know something changed even though no field here
                    // is updated.
                    setResult(Activity.RESULT_OK)
                }
            }
        } else {
            // Any other result code also makes this activity report RESULT_OK to its caller.
            setResult(Activity.RESULT_OK)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnBack -> {
                finish()
            }
            R.id.rl_time -> {
                yearPick()
            }

            R.id.rl_college_name -> {
                var intent = Intent(this, SchoolActivity::class.java)
                // SchoolActivity receives the year as a string under "code", while the lower
                // pickers receive it as an Int under "year".
                intent.putExtra("code", year.toString())
                intent.putExtra("ebackgroud", eBackgroudn)
                startActivityForResult(intent, 101)

            }
            R.id.rl_aca_name -> {
                if (school == null) {
                    ToastUtils.showShort("请选择学校")
                    return
                }
                // Set before launching, so from then on the zhuanye row requires a chosen xueyuan.
                hasXueYuan = true
                var intent = Intent(this, XueyuanActivity::class.java)
                intent.putExtra("year", year)
                intent.putExtra("school", school)
                intent.putExtra("ebackgroud", eBackgroudn)
                startActivityForResult(intent, 102)
            }
            R.id.rl_professional -> {
                // A xueyuan is required only when the level exists. Otherwise the school id is
                // used as the parent below.
                if (xueyuan == null && hasXueYuan) {
                    ToastUtils.showShort("请选择学院")
                    return
                }
                hasZhuanYe = true
                val code = if (hasXueYuan) xueyuan?.orgId else school?.orgId
                var intent = Intent(this, ZhuanyeActivity::class.java)
                intent.putExtra("code", code)
                // This is null when no xueyuan has been picked, and then the extra is null.
                intent.putExtra("orgType", xueyuan?.nextOrgType)
                intent.putExtra("year", year)
                intent.putExtra("school", school)
                intent.putExtra("xueyuan", xueyuan)
                intent.putExtra("ebackgroud", eBackgroudn)
                startActivityForResult(intent, 103)
            }
            R.id.rl_class_name -> {
                if (zhuanye == null && hasZhuanYe) {
                    ToastUtils.showShort("请选择专业")
                    return
                }
                val intent = Intent(this, ClassnumMainActivity::class.java)
                // This uses the zhuanye id, or the xueyuan id when there is no zhuanye level. The
                // school id is sent only when there is neither a xueyuan nor a zhuanye level.
                var code = if (hasZhuanYe) zhuanye?.orgId else xueyuan?.orgId
                if (!hasXueYuan && !hasZhuanYe) {
                    code = school?.orgId
                }
                intent.putExtra("code", code)
                // This is null whenever zhuanye is unset, for example when the zhuanye level does
                // not exist.
                intent.putExtra("orgType", zhuanye?.nextOrgType)
                intent.putExtra("year", year)
                intent.putExtra("school", school)
                intent.putExtra("xueyuan", xueyuan)
                intent.putExtra("zhuanye", zhuanye)
                intent.putExtra("ebackgroud", eBackgroudn)
                startActivityForResult(intent, 104)
            }
            R.id.mcommit -> {
                // Only the bottom level is checked. Any missing higher levels are dropped from the
                // request by updata.
                if (classname == null) {
                    ToastUtils.showToastText("请完善学校信息")
                    return
                }
                updata()
            }
            R.id.rl_ebackgroud -> {
                showXueliCheck()
            }
            R.id.rl_erweima -> {
                // init always sets the current year, so this check only matters if it is clicked
                // before init.
                if (year == 0) {
                    ToastUtils.showToastText("请选择年份")
                    return
                }
                var intent = Intent(this, CollegeEditActivity::class.java)
                intent.putExtra("year", year)
                intent.putExtra("ebackgroud", eBackgroudn)
                startActivityForResult(intent, 105)
            }
        }
    }

    /**
     * The order matters: tv_schoolname must be bound before any load result or picker result
     * writes to it, and valuefrom and eBackgroudn must be read before init decides whether to
     * load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_college_info)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)
        tv_schoolname = findViewById<TextView>(R.id.mtv_schoolname)
        valuefrom = intent.getStringExtra(FROM) ?: ""
        eBackgroudn = intent.getStringExtra("ebackgroud") ?: "1"
        init()
        initPinyin()
    }

    /**
     * Also runs right after onCreate. A reload clears xueyuan and zhuanye first, so levels missing
     * from the new data do not stay behind, while school and classname are only replaced if the
     * data has them.
     */
    override fun onResume() {
        super.onResume()
        if (EducationState.isReLoadEducationInfo) {
            xueyuan = null
            zhuanye = null
            getdata()
        }
    }

    /**
     * For person, getdata starts an asynchronous request whose result arrives on the main thread
     * after init returns. So a loaded admission year overwrites the current year set below. Other
     * callers get either jumpnext or btnBack, depending on showChannel.
     */
    fun init() {
        if (TextUtils.equals(valuefrom, person)) {
            getdata()
            findViewById<RelativeLayout>(R.id.btnBack).visibility = View.VISIBLE
        } else {
            if (showChannel) {
                findViewById<TextView>(R.id.jumpnext).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.btnBack).visibility = View.VISIBLE
            }
        }

        val calendar = Calendar.getInstance()
        year = calendar.get(Calendar.YEAR)
        LogUtils.e(calendar.get(Calendar.YEAR))
        findViewById<TextView>(R.id.tvYear).text = year.toString()
        // Starts the channel screen without finishing this one. updata also triggers this listener
        // through callOnClick.
        findViewById<TextView>(R.id.jumpnext).setOnClickListener {
            val intent = Intent(this, FirstSelectChannelActivity::class.java)
            startActivity(intent)
        }
        findViewById<RelativeLayout>(R.id.btnBack).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_time).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_college_name).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_aca_name).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_professional).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_class_name).setOnClickListener(this)
        findViewById<Button>(R.id.mcommit).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_erweima).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_ebackgroud).setOnClickListener(this)
    }

    /**
     * 选择学历可选数据
     */
    private fun showXueliCheck() {
        val spalishDataList = listOf("专科", "大学")
        val options = listOf("全日制", "非全日制")
        val check = ArrayList<List<String>>()
        check.add(options)
        check.add(options)
        val pickerBuilder = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, option3, v ->
            if (options1 < options.size) {
                eduTypeValue = options[options1]
                setXueli("")
            }
        })
        pickerBuilder.setLayoutRes(R.layout.pickview_options_xueli, object : CustomListener {
            override fun customLayout(v: View) {
                var tvCancle = v.findViewById<TextView>(R.id.tv_cancel)
                var tvSure = v.findViewById<TextView>(R.id.tv_sure)
                tvSure.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        pickerView.returnData()
                        pickerView.dismiss()

                    }
                })
                tvCancle.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        pickerView.dismiss()
                    }
                })
            }
        })
        pickerView = pickerBuilder.build()
        pickerView.setPicker(options)
        pickerView.show()
    }
}
