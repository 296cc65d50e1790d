/*
 * Builds the consent dialogs and the clickable agreement text they show. Both dialog entry points
 * fill their agreement TextView in a show listener by calling setAgreementText. That method
 * gathers an optional operator terms entry from addOperatorAgreement, then LoginManager's protocol
 * lists, into two parallel lists of names and URLs. Each name becomes a colored AgreementSpan that
 * holds the shared URL list and its own position. A click passes that URL to RouterFacade.openUri.
 */
package app.consent

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.operator.OperatorCodes
import app.route.RouterFacade
import app.ui.dialog.CustomDialog
import com.tellatec.passservice.R
import com.tellatec.passservice.login.LoginManager
import com.rich.oauth.core.RichAuth
import util.AppContextHolder
import util.ResourceUtils

object PrivacyDialogs {
    fun showResumeDialog(supportCmcc: Boolean, context: Context, onConfirm: (() -> Unit)?) {
        val dialog = CustomDialog(context)
            .withLayoutId(R.layout.dialog_consent_agreement)
            .withCancelable(false)
            .withCanceledOnTouchOutside(true)
        // The views are looked up only once the dialog is shown, so its layout is already
        // inflated; tv_resume cancels the dialog before running onConfirm.
        dialog.setOnShowListener { dialogInterface ->
            dialog.findViewCached<View>(R.id.tv_resume)?.setOnClickListener { v -> dialog.cancel(); onConfirm?.invoke() }
            (dialog.findViewCached<View>(R.id.tv_all_privacy) as TextView?)?.let { view -> setAgreementText(view, supportCmcc) }
        }
        dialog.setGravity(Gravity.BOTTOM)
        dialog.show()
    }

    fun showPpDialog(supportCmcc: Boolean, context: Context, onAgreed: (() -> Unit)?) {
        val ppDialog = PpDialog(context)
        // The agree listener is attached inside the show listener; onAgree dismisses first and
        // then calls onAgreed.
        ppDialog.setOnShowListener { dialogInterface ->
            ppDialog.ppDialogListener = object : PpDialog.PpDialogListener {
                override fun onAgree() {
                    ppDialog.dismiss()
                    onAgreed?.invoke()
                }
            }
            val view = ppDialog.findView(R.id.tv_cprobe_privacy) as TextView
            setAgreementText(view, supportCmcc)
        }
        ppDialog.show()
    }

    private fun addOperatorAgreement(
        agreementNames: MutableList<String>,
        agreementUrls: MutableList<String>
    ) {
        // Maps the operator type to its service-terms title; any code not matched yields an empty
        // name and an empty URL, so nothing is added.
        val operatorType = RichAuth.getInstance().getOperatorType(AppContextHolder.getInstance().context)
        val name: String = when (operatorType) {
            OperatorCodes.MOBILE_CODE -> "《中国移动认证服务条款》"
            OperatorCodes.UNICOM_CODE -> "《中国联通认证服务条款》"
            "3" -> "《中国电信认证服务条款》"
            else -> ""
        }
        val url: String
        when (name) {
            "《中国移动认证服务条款》" -> {
                // 中国移动认证服务条款
                url = "https://wap.cmpassport.com/resources/html/contract.html"
            }

            "《中国联通认证服务条款》" -> {
                // 中国联通认证服务条款
                url = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"
            }

            "《中国电信认证服务条款》" -> {
                // 中国电信认证服务条款
                url = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true"
            }

            else -> url = ""
        }
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
            agreementNames.add(name)
            // The URL is wrapped as a route with path view/in/web/norm. When that scheme and host
            // are the configured ones, openUri reaches handleView, which routes the four segments
            // to /web/norm carrying the url query.
            agreementUrls.add("examplescheme://route.example/view/in/web/norm?url=$url")
        }
    }

    fun setAgreementText(tvPpText: TextView, supportCmcc: Boolean) {
        val agreementNames = ArrayList<String>()
        val agreementUrls = ArrayList<String>()

        if (supportCmcc) {
            addOperatorAgreement(agreementNames, agreementUrls)
        }
        agreementNames.addAll(LoginManager.userProtocolTextList)
        agreementUrls.addAll(LoginManager.userProtocolUrlList)

        // Names and URLs are paired by position, so a size mismatch throws rather than linking
        // names to the wrong pages.
        if (agreementNames.size != agreementUrls.size) {
            throw RuntimeException("协议名称和协议地址数量不匹配！")
        }
        // 协议文案总长度
        val stringBuilder = StringBuilder()
        for (name in agreementNames) {
            stringBuilder.append(name)
        }
        val agreementText = SpannableString(stringBuilder.toString())
        try {
            var i = 0
            val length = agreementNames.size
            while (i < length) {
                // Each span covers the first occurrence of its name in the joined text. Names
                // ["A", "BC"] give "ABC", with index 0 spanning 0 to 1 and index 1 spanning 1 to
                // 3; a repeated name resolves to its first occurrence again.
                val index = stringBuilder.toString().indexOf(agreementNames[i])
                val end = index + agreementNames[i].length
                if (index != -1) {
                    agreementText.setSpan(
                        AgreementSpan(tvPpText, agreementUrls, i),
                        index,
                        end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    agreementText.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.color_blue_btn)),
                        index, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }
                ++i
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tvPpText.text = agreementText
        tvPpText.highlightColor = Color.TRANSPARENT
        // LinkMovementMethod is what delivers taps to the ClickableSpans, and the transparent
        // highlight hides the press background.
        tvPpText.movementMethod = LinkMovementMethod.getInstance()
    }

    class AgreementSpan(
        private val textView: TextView,
        private val urls: List<String>,
        private val index: Int
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            val context = textView.context
            RouterFacade.openUri(context, urls[index])
        }

        /**
         * Only the underline is turned off; super is not called, so the text color comes from the
         * ForegroundColorSpan applied alongside.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }
}
