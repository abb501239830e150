package com.fenvino.android.ui.detail

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.fenvino.android.entity.ActionDetailEntity
import com.fenvino.android.js.jsbridge.BridgeWebViewClient
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.base.activitys.BaseSwipbackTitleActivity
import com.fenvino.android.ui.js.JsBridgeHolder
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.DateUtils
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils
import pl.droidsonroids.gif.GifImageView

class ActionDetailActivity : BaseSwipbackTitleActivity(), View.OnClickListener,
    BridgeWebViewClient.OnLoadJSListener, JsBridgeHolder.JsListener {

    /**
     * Binds one detail response to the views. Every field is read null-safely, so a null detail or
     * missing section leaves that part unset rather than failing.
     */
    private fun dealDetail(detail: ActionDetailEntity?) {
        rlBottom.visibility = View.VISIBLE
        detailEntity = detail
        // A non-null poster list is assumed to have at least one entry, since get(0) on an empty
        // list throws.
        val posterEntity = detail?.activiInfo?.poster?.get(0)
        if (posterEntity != null) {
            // Sizes arrive as strings; a missing or unparseable value becomes 0. Without a poster,
            // the previous values are kept.
            mCoverWidth = (posterEntity.imgWidth?.toIntOrNull() ?: 0)
            mCoverHeight = (posterEntity.imgHeight?.toIntOrNull() ?: 0)
        }
        setCoverHeight()
        userId = detail?.userInfo?.userId
        tvtitle.text = detail?.activiInfo?.title
        tvName.text = detail?.userInfo?.accountNickName

        val orgName = detail?.userInfo?.orgName
        if (!orgName.isNullOrEmpty()) {
            tvCollege.text = orgName
        } else {
            tvCollege.text = ""
        }

        var playTimes = detail?.activiInfo?.heat
        var heat = ""
        // This marker value hides the heat row. INVISIBLE keeps its space in the layout so the
        // neighbouring views do not shift.
        if (playTimes == "\$none#%") {
            llHot.visibility = View.INVISIBLE
        } else {
            heat = StringUtils.formatNum2W(playTimes)
            tvHot.text = heat
            llHot.visibility = View.VISIBLE
        }
        val toalLength = (orgName?.length)
        val path = detail?.activiInfo?.poster?.get(0)?.path
        // Image loads are skipped once the activity is finishing, because its context is being
        // torn down.
        if (!isFinishing) {
            ivCover.apply {
                ImageLoader.loadCoverClipForBanner(
                    this@ActionDetailActivity,
                    "https://files.example/v1/AUTH_ACCOUNT_ID/" + detail?.activiInfo?.poster?.get(0)?.path,
                    R.drawable.shape_gray_devider,
                    this,
                    detail?.activiInfo?.poster?.get(0)?.imgWidth,
                    detail?.activiInfo?.poster?.get(0)?.imgHeight
                )
            }.also {
                ivHead.setIdentityInfo(detail?.userInfo?.capacityInfo)
            }
        }

        tvTime.text = "${detail?.activiInfo?.startTime} - ${detail?.activiInfo?.endTime}"
        // Only type "1" shows the address row; any other type hides both the icon and the text.
        if (detail?.activiInfo?.type == "1") {
            // 地址
            val address = StringBuilder()
            if (!detail?.activiInfo?.province.isNullOrEmpty()) {
                address.append(detail?.activiInfo?.province)
            }
            if (!detail?.activiInfo?.city.isNullOrEmpty()) {
                address.append("  |  ")
                address.append(detail?.activiInfo?.city)
            }
            if (!detail?.activiInfo?.region.isNullOrEmpty()) {
                address.append("   ")
                address.append(detail?.activiInfo?.region)
            }
            var addReal: String? = ""
            if (!detail?.activiInfo?.address.isNullOrEmpty()) {
                addReal = detail?.activiInfo?.address
            }
            tvAddressDetail.text = addReal
        } else {
            ivAddress.visibility = View.GONE
            tvAddressDetail.visibility = View.GONE
        }

        // Category "1" relabels the join and detail buttons. Condition "1" limits joining to the
        // same school; any other value means no limit.
        if (detail?.activiInfo?.categoryType == "1") {
            tvCategoryType.visibility = View.VISIBLE
            var condition = detail?.activiInfo?.condition
            var conditionTex = if (condition == "1") "仅同校" else "无限制"
            tvCategoryType.text = "参加人员限制：$conditionTex"
            tvJoin.text = "参与讲座"
            btnLectureDetail.text = "讲座详情"
        } else {
            tvCategoryType.visibility = View.GONE
        }

        // With no avatar path, the head view keeps whatever image it already shows.
        if (!detail?.userInfo?.headAvatar.isNullOrEmpty() && !isFinishing) {
            val avaterPath = "https://files.example/v1/AUTH_ACCOUNT_ID/" + detail?.userInfo?.headAvatar
            ImageLoader.loadCircle(
                this@ActionDetailActivity,
                avaterPath,
                R.drawable.head,
                ivHead.headImageView
            )
            ivHead.setIdentityInfo(detail?.userInfo?.capacityInfo)
        }

        if (!detail?.activiInfo?.labels.isNullOrEmpty()) {
            recyLabel.visibility = View.VISIBLE
            // A row-direction flexbox wraps the label chips onto new lines when they overflow the
            // width.
            val layoutManager = FlexboxLayoutManager(this, FlexDirection.ROW)
            recyLabel.layoutManager = layoutManager
            val lablesAdapter = ActionLablesAdapter()
            lablesAdapter.setList(detail?.activiInfo?.labels)
            recyLabel.adapter = lablesAdapter
        }

        // The follow button is shown only when isReveal is "0". Its selected state follows
        // isAttention.
        if (detail?.isReveal == "0") {
            guanzhu.visibility = View.VISIBLE

            if (detail?.isAttention == "1") {
                guanzhu.text = "已关注"
                guanzhu.setSelected(true)
            } else {
                guanzhu.text = "关注"
                guanzhu.setSelected(false)
            }
        } else {
            guanzhu.visibility = View.GONE
        }


        // Only the liked state changes the icon; otherwise the image from the layout stays.
        if (detail?.isLike == "1")
            ivDianzan.setImageResource(R.drawable.dianzan_icon)
        tvDianzan.text = StringUtils.formatNum2W(detail?.likeNum)

        tvShare.text = StringUtils.formatNum2W(detail?.shareNum)


        if (detail?.isCollect == "1")
            ivCollect.setImageResource(R.drawable.shoucan_icon)
        tvCollect.text = StringUtils.formatNum2W(detail?.collectNum)

        // createTime is a numeric string parsed to a long before being formatted with dots.
        tvTimeAndBrown.text = "${DateUtils.dateFormatDot(StringUtils.parseLong(detail?.createTime))}   ${
            StringUtils.formatNum2W(detail?.browseNum)
        }浏览数"

        //评论
        detail?.commentNum?.let {
            // The title keeps its previous text when commentNum is null.
            var commentNumNew = StringUtils.formatNum2W(it)
            tvCommentTitle.text = "全部评论 ($commentNumNew)"
        }

        // The "want" and "not interested" choices are shown as mutually exclusive. If both flags
        // are "1", "want" wins.
        if (detailEntity?.isWantojoin == "1") {
            ivWant.setImageResource(R.drawable.want_checked)
            ivNoWant.setImageResource(R.drawable.want_no)
        } else {
            if (detailEntity?.isBoring == "1") {
                ivNoWant.setImageResource(R.drawable.want_no_checked)
                ivWant.setImageResource(R.drawable.want)
            } else {
                ivWant.setImageResource(R.drawable.want)
                ivNoWant.setImageResource(R.drawable.want_no)
            }
        }
        // isJoin "0" or status "2" swaps the join row for the enter button.
        if (detailEntity?.activiInfo?.isJoin == "0" || detailEntity?.activiInfo?.status == "2") {
            llJoin.visibility = View.GONE
            btnEnter.visibility = View.VISIBLE
        } else {
            llJoin.visibility = View.VISIBLE
            btnEnter.visibility = View.GONE
        }
        bottomBtnShow(detail)

    }

    lateinit var tvTimeAndBrown: TextView
    /**
     * Stay 0 until a poster with parseable sizes is bound.
     */
    private var mCoverWidth: Int = 0
    private var mCoverHeight: Int = 0
    lateinit var guanzhu: TextView

    lateinit var tvShare: TextView
    lateinit var ivDianzan: ImageView
    lateinit var tvDianzan: TextView
    lateinit var ivCollect: ImageView
    lateinit var tvCollect: TextView
    lateinit var tvCommentTitle: TextView
    private var userId: String? = ""

    private var detailEntity: ActionDetailEntity? = null


    lateinit var rlBottom: RelativeLayout
    lateinit var llJoin: LinearLayout
    lateinit var tvJoin: TextView
    lateinit var btnEnter: TextView
    lateinit var ivNoWant: GifImageView
    lateinit var ivWant: GifImageView

    lateinit var ivCover: ImageView
    lateinit var tvtitle: TextView
    lateinit var tvTime: TextView
    lateinit var tvHot: TextView
    lateinit var llHot: LinearLayout
    lateinit var ivAddress: ImageView
    lateinit var tvAddressDetail: TextView
    lateinit var tvCategoryType: TextView
    lateinit var recyLabel: RecyclerView
    lateinit var ivHead: MylHeadImageView
    lateinit var tvName: TextView
    lateinit var tvCollege: TextView
}
