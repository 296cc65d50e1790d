/*
 * Inflates a ranking page, made of a scrolling chart, two series check boxes and
 * gender/grade/region labels, with text sizes scaled to screen height. bindData passes
 * RankChartBean data to chartView and the labels. saveViewAsImage renders the page offscreen to a
 * cropped JPEG in the cache: it binds, lays out at screen size, ticks the first box, scrolls,
 * draws and crops, then saveBitmap writes the file. scrollView and chartView are assigned in
 * setupViews, which every constructor calls.
 */
package com.pririvex.web.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.pririvex.web.R
import com.pririvex.web.data.model.RankChartBean
import util.Logger
import util.ScreenUtil
import views.ViewUtils
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class RankPageView: FrameLayout {
    var scrollView: HorizontalScrollView? = null
    var chartView: RankChartView? = null

    constructor(context: Context): super(context) {
        setupViews()
    }
    
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        setupViews()
    }
    
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        setupViews()
    }

    /**
     * Deletes files depth first and empties each subdirectory before deleting it, but keeps the
     * given directory itself. If listFiles returns null, nothing is removed. Failed deletes are
     * ignored.
     */
    fun clearDirectory(directory: File) {
        if (!directory.exists() || !directory.isDirectory) {
            println("The provided path is not a valid directory.")
            return
        }

        // 使用递归删除文件
        val files = directory.listFiles()
        if (files != null) {
            for (file in files) {
                if (file.isFile) {
                    file.delete()
                } else if (file.isDirectory) {
                    // 递归删除子目录
                    clearDirectory(file)
                    // 删除空的子目录
                    file.delete()
                }
            }
        }
    }

    fun setupViews() {
        val screenHeight = ScreenUtil.getScreenHeight()
        // Example: a screen 2340 px tall gives a scale of 6.09, so the labels get about 36.6 px
        // and the top texts and check boxes about 48.8 px.
        val scale = screenHeight.toFloat() / 384

        LayoutInflater.from(context).inflate(R.layout.view_rank_page, this)
        scrollView = findViewById(R.id.bar_char_sv)
        chartView = findViewById(R.id.bar_char_view)

        val cb1 = findViewById<CheckBox>(R.id.bar_char_cb1)
        val cb2 = findViewById<CheckBox>(R.id.bar_char_cb2)
        // Box 1 and box 2 show or hide chart series 1 and 2.
        cb1.setOnCheckedChangeListener { _, isChecked ->
            chartView?.setBarVisible(isChecked, 1)
        }
        cb2.setOnCheckedChangeListener { _, isChecked ->
            chartView?.setBarVisible(isChecked, 2)
        }


        val tvGender = findViewById<TextView>(R.id.bar_char_gender_tv)
        val tvGrade = findViewById<TextView>(R.id.bar_char_grade_tv)
        val tvRegion = findViewById<TextView>(R.id.bar_char_region_tv)
        val tvLeftTopText1 = findViewById<TextView>(R.id.bar_char_top_tv1)
        val tvLeftTopText2 = findViewById<TextView>(R.id.bar_char_top_tv2)
        val tvLeftTopText3 = findViewById<TextView>(R.id.bar_char_top_tv3)
        val tvLeftTopText4 = findViewById<TextView>(R.id.bar_char_top_tv4)
        val tvLeftTopText5 = findViewById<TextView>(R.id.bar_char_top_tv5)
        val tvLeftTopText6 = findViewById<TextView>(R.id.bar_char_top_tv6)
        setScaledTextSize(tvGender, 6 * scale)
        setScaledTextSize(tvGrade, 6 * scale)
        setScaledTextSize(tvRegion, 6 * scale)
        setScaledTextSize(tvLeftTopText1, 8 * scale)
        setScaledTextSize(tvLeftTopText2, 8 * scale)
        setScaledTextSize(tvLeftTopText3, 8 * scale)
        setScaledTextSize(tvLeftTopText4, 8 * scale)
        setScaledTextSize(tvLeftTopText5, 8 * scale)
        setScaledTextSize(tvLeftTopText6, 8 * scale)
        setScaledTextSize(cb1, 8 * scale)
        setScaledTextSize(cb2, 8 * scale)

        val topContentRoot = findViewById<LinearLayout>(R.id.top_content_root)
        topContentRoot.post {
            // The margins are changed in place after posting. They only apply when a later layout
            // pass runs.
            val layoutParams = topContentRoot.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins((15 * scale).toInt(), (15 * scale).toInt(), (15 * scale).toInt(), (15 * scale).toInt())
        }
    }

    /**
     * Returns the absolute path of a new JPEG in cacheDir/tempImg, named by the current time in
     * milliseconds. The path is returned even when compression throws.
     */
    fun saveBitmap(context: Context, bitmap: Bitmap): String? {

        // 获取应用的缓存目录
        val cacheDir = context.cacheDir
        // 在缓存目录下创建图片文件夹
        val imageDir: File = File(cacheDir.absolutePath + File.separator + "tempImg")
        if (!imageDir.exists()) {
            imageDir.mkdir()
        }

        // Clearing first leaves only the newest export in the folder, so earlier returned paths
        // stop existing.
        clearDirectory(imageDir)

        // 创建图片文件名
        val currentTimeMillis = System.currentTimeMillis()
        val outFile = File(imageDir, "$currentTimeMillis.jpg")
        val filePath = outFile.absolutePath

        var outputStream: OutputStream? = null
        try {
            outputStream = FileOutputStream(outFile)
            // 将位图保存到文件
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (outputStream != null) {
                outputStream.close()
            }
        }
        Logger.d("RankPageView - filePath = $filePath")
        // 返回文件的绝对路径
        return filePath
    }

    /**
     * Renders the page offscreen and keeps a region anchored at its bottom-left corner: xPercent
     * of the width and yPercent of the height. index picks the chart position to scroll to.
     */
    fun saveViewAsImage(context: Context, index: Int, xPercent: Float, yPercent : Float, jsonData: String): String? {
        bindData(JSON.parseObject(jsonData, RankChartBean::class.java), true)

        val targetWidth = ScreenUtil.getScreenWidth()
        val targetHeight = ScreenUtil.getScreenHeight()

        Logger.d("RankChartView - saveViewAsImage() - view.width = ${width}, view.height = ${height}")
        // Measuring and laying out at exact screen size gives the view a real width and height
        // even if it was never shown.
        this.measure(
            MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY)
        )
        this.layout(0, 0, this.measuredWidth, this.measuredHeight)
        Logger.d("RankChartView - saveViewAsImage() - view.width = ${width}, view.height = ${height}")

        val targetCb = findViewById<CheckBox>(R.id.bar_char_cb1)
        // Setting the box fires its listener, so series 1 is made visible before drawing.
        targetCb.isChecked = true

        val scrollView = findViewById<HorizontalScrollView>(R.id.bar_char_sv)
        val chartView = findViewById<RankChartView>(R.id.bar_char_view)
        val scrollDistance = chartView.cellX(index)
        Logger.d("RankChartView - saveViewAsImage() - scrollDistance = $scrollDistance")
        // Scrolls horizontally by the value cellX returns for index, so the drawing starts from
        // that position.
        scrollView.scrollTo(scrollDistance.toInt(), 0)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        // 创建一个Canvas，将Bitmap作为Canvas的底层（前景）
        val canvas = Canvas(bitmap)

        // 将View绘制到Bitmap上
        this.draw(canvas)

        // Example: a 1080×2340 view with xPercent 0.5 and yPercent 0.4 crops 540×936 px starting
        // at x 0, y 1404.
        val realWidth = width * xPercent
        val realHeight = height * yPercent
        val realX = 0
        val realY = height - realHeight
        val croppedBitmap = Bitmap.createBitmap(bitmap, realX, realY.toInt(), realWidth.toInt(), realHeight.toInt())
        return saveBitmap(context, croppedBitmap)
    }

    /**
     * Null data is still passed to chartView, but the labels are left as they were. If any of
     * gender, grade or region is empty, the whole label row is hidden.
     */
    fun bindData(data: RankChartBean?, upOffset: Boolean = false) {
        chartView?.bind(data, upOffset)
        if(data != null) {
            val llTexts = findViewById<LinearLayout>(R.id.bar_char_leftTopText_ll)
            if (TextUtils.isEmpty(data.gender) || TextUtils.isEmpty(data.grade) || TextUtils.isEmpty(data.region)) {
                ViewUtils.hide(llTexts)
            } else {
                ViewUtils.show(llTexts)
                val gender = findViewById<TextView>(R.id.bar_char_gender_tv)
                val grade = findViewById<TextView>(R.id.bar_char_grade_tv)
                val region = findViewById<TextView>(R.id.bar_char_region_tv)

                gender.text = data.gender
                grade.text = data.grade
                region.text = data.region
            }
        }
    }

    /**
     * Pixel units stop the already-scaled size from being scaled again by density or font
     * settings.
     */
    fun setScaledTextSize(textView: TextView, originalSize: Float) {
        // 以像素为单位设置字号
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalSize)
    }
}
