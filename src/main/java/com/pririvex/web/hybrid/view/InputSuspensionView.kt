/*
 * A floating input bar laid over a hybrid web page. showInput stores a JsCallback with its id and
 * function name, fills the field with default text and hint, shows the view and opens the
 * keyboard. Keyboard height reports arrive through updateSuspensionHeight, which places the bar
 * just above the keyboard, shifted by the host activity's scroll distance. A native-side report
 * hides the bar and resets its text. submitInput sends the trimmed text back through the callback.
 * updateSuspensionHeight expects jsCallback to be the HybridWebActivity given to showInput.
 */
package com.pririvex.web.hybrid.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.pririvex.web.R
import com.pririvex.web.hybrid.HybridWebActivity
import com.pririvex.web.hybrid.bridge.PageBridge

import util.KeyboardUtils
import util.Logger
import util.ScreenUtil
import util.ToastUtil

import util.DensityUtil
import views.ViewUtils

import callback.JsCallback

class InputSuspensionView : FrameLayout {
    private lateinit var commitIv: ImageView
    var aiReplyMsg = false

    private lateinit var etInput: EditText

    private var jsCallback: JsCallback? = null
    private var suspensionHeight = 0    //记录上一次的高度
    private var scrollDistance = 0 //记录上一次的滚动距离

    private var callbackId: String? = ""
    private var callbackFunction: String? = ""
    /**
     * defaultText and placeHolder are kept so that updateSuspensionHeight can restore the field
     * when the native side hides the bar.
     */
    private var defaultText = ""
    private var placeHolder = ""

    private lateinit var topView: View

    private lateinit var wordNumberTv: TextView


    /**
     * Both constructors need a non-null context, because the !! throws otherwise, and both build
     * the same child layout.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!, attrs, defStyleAttr
    ) {
        initViews()
    }


    fun submitInput() {
        // Whitespace-only input trims to empty, so it gets the toast rather than a callback.
        val inputData: String = etInput.text.toString().trim()
        // 如果输入框中的文本不是空的，发送输入信息
        if (!TextUtils.isEmpty(inputData)) {
            KeyboardUtils.hideSoftInput(context, etInput)
            // Status "0" goes with the text, and the view itself stays visible.
            jsCallback?.onJsCallback(callbackId, "0", callbackFunction, inputData)
        } else {
            ToastUtil.show("请输入内容")
        }
    }

    private fun setTopOneData(view: View) {
    }

    fun initViews() {
        // The layout is inflated with no parent and added only at the end, so all child lookups
        // and listeners are in place before it attaches.
        val contentView = inflate(context, R.layout.view_aiu_input_top_view, null)
        wordNumberTv = contentView.findViewById(R.id.top_view_word_number)

        etInput = contentView.findViewById(R.id.top_view_et)

        topView = contentView.findViewById(R.id.top_ll)

        commitIv = contentView.findViewById(R.id.top_view_commit_iv)
        // The lateinit fields above must be assigned before initListeners, whose listeners read
        // them.
        initData()
        initListeners()
        addView(contentView)
    }

    fun initData() {
    }

    fun initListeners() {
        // A tap that reaches this frame outside the bar closes the keyboard and hides the view,
        // and it keeps the typed text.
        setOnClickListener {
            KeyboardUtils.hideSoftInput(context, etInput)
            ViewUtils.gone(this@InputSuspensionView)
        }
        commitIv.setOnClickListener {
            submitInput()
        }

        etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val curWords = etInput.text.toString().length
                // The counter only changes colour and input is not limited: 19 characters show
                // grey and 20 or more show red.
                if (curWords >= 20) {
                    wordNumberTv.setTextColor(Color.RED)
                } else {
                    wordNumberTv.setTextColor(Color.parseColor("#D7D7D7"))
                }
                wordNumberTv.text = curWords.toString()
            }
        })
        etInput.setOnEditorActionListener { _, actionId, _ ->
            var handled = false
            // Only the send action submits, and returning true stops the default IME handling,
            // while other actions return false.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                submitInput()
                handled = true
            }
            handled
        }
    }

    fun showInput(
        callback: JsCallback,
        callbackId: String?,
        callbackFunction: String?,
        defaultText: String,
        placeHolder: String,
    ) {
        // Scrolling through PageBridge is switched off before the bar is shown.
        PageBridge.scrollToEnabled = false

        jsCallback = callback
        this.callbackId = callbackId
        this.callbackFunction = callbackFunction
        this.defaultText = defaultText
        this.placeHolder = placeHolder

        etInput.hint = placeHolder
        // Any text left from an earlier session is replaced by defaultText.
        etInput.setText(defaultText)
        Logger.d("~~调起输入法")
        ViewUtils.visible(this@InputSuspensionView)
        // The field gets focus before the keyboard is requested, because the keyboard attaches to
        // the focused view.
        etInput.requestFocus()
        KeyboardUtils.showSoftInput(context, etInput)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }


    /**
     * 更新底部悬浮的高度
     *
     * @param curHeight 实际高度（这个是高度的最终态）
     * @param isAppView 是否是原生的问题
     */
    fun updateSuspensionHeight(curHeight: Int, isAppView: Boolean) {
        // A native-side report has nothing to hide when the bar is already gone.
        if (View.GONE == this.visibility && isAppView) {
            return
        }
        val topScrollDistance =
            (jsCallback as HybridWebActivity).scrollDistance
        // The layout is recomputed only when the height or scroll changed, and a height of zero or
        // less keeps the stored values, so the next open is compared with the last real height.
        if (suspensionHeight != curHeight || scrollDistance != topScrollDistance) {
            println("~~~~键盘setSuspensionHeight~~~1~~" + suspensionHeight + "~~~" + curHeight + "~~~" + scrollDistance + "~~~" + topScrollDistance)
            if (0 < curHeight) {
                println("~~~~键盘setSuspensionHeight~~~2~~" + suspensionHeight + "~~~" + curHeight + "~~~" + scrollDistance + "~~~" + topScrollDistance)
                suspensionHeight = curHeight
                scrollDistance = topScrollDistance

                val layoutParams =
                    topView.layoutParams as RelativeLayout.LayoutParams
                // 输入栏置于键盘上方
                layoutParams.setMargins(
                    0,
                    ScreenUtil.getScreenHeight() - curHeight - DensityUtil.dp2px(52f) + topScrollDistance,
                    0,
                    0
                )
                topView.layoutParams = layoutParams
                ViewUtils.visible(topView)
                etInput.requestFocus()

                println("~~~~键盘setSuspensionHeight~~~3~~" + suspensionHeight + "~~~" + curHeight + "~~~~" + (ScreenUtil.getScreenHeight() - curHeight - DensityUtil.dp2px(
                    52f
                )) + "~~~" + ScreenUtil.getScreenHeight())
            }
        }
        // For a web-side report while the bar is showing, the reposition above is all that is
        // needed.
        if (View.VISIBLE == this.visibility && !isAppView) {
            return
        }
        // The native path restores the values from the last showInput and hides the view, and the
        // web path shows the view only for a positive height.
        if (isAppView) {
            etInput.hint = placeHolder
            etInput.setText(defaultText)
            ViewUtils.gone(this)
        } else {
            if (0 < curHeight) {
                ViewUtils.visible(this)
                etInput.requestFocus()
            }

        }
    }
}
