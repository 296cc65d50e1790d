/*
 * Draws a scrollable rank chart in which each item is a column of stacked blocks, one per level,
 * starting at the item's fromLevel. Reached levels use the item's color, the rest use the
 * background or highlight color, and one block uses the excellent color. bind() flattens a
 * RankChartBean into parallel per-item lists that share one index, plus per-category lists, then
 * re-measures and redraws. onDraw calls drawAxes before drawLevelRows and drawExamLabel because
 * drawAxes sets bottomMargin, the baseline the others use. A pinch, delivered through the parent
 * scroll view, rescales only horizontal sizes and hides text when zoomed out.
 */
package com.pririvex.web.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ScaleGestureDetector
import android.view.View
import com.pririvex.web.R
import com.pririvex.web.data.model.RankChartBean
import util.AppContextHolder
import util.Logger
import util.ScreenUtil

/**
 * 排名图表
 */
class RankChartView : View {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        logConstructed()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        logConstructed()
    }

    private val logTag = "RankChartView"

    // 需要展示的数据
    private var rankBean: RankChartBean? = null


    // 以屏幕高度换算的尺寸单位
    private var unit = 3f;

    // 图表距离左侧
    private var leftMargin = 150f

    // 图表距离底部
    private var bottomMargin = 150f

    // 类别名称距离底部
    private var labelPadding = 60f

    // 横坐标 长度
    private var tickLength = 10f

    // 柱子宽度
    private var barWidth = 20f

    // 单位块大小
    private var blockHeight = 10f

    // 单位块间隔大小
    private var blockGap = 5f

    // 列间距
    private var columnWidth = 120f

    // 基础柱宽
    private var baseBarWidth = 0f
    /**
     * Unscaled column pitch, set once by initData; applyZoom multiplies it by zoomScale, so
     * columnWidth itself is never used as the base.
     */
    private var baseColumnWidth = 0f

    // 直线宽度
    private var strokeWidth = 3f

    // 横坐标间距
    private var rowWidth = 120f
    /**
     * Unscaled spacing of x-axis ticks, kept equal to baseColumnWidth so tick marks and bars stay
     * aligned at any zoom.
     */
    private var baseRowWidth = 0f
    /**
     * Vertical distance from one level to the next; every level-to-y conversion multiplies by it,
     * e.g. blockHeight 10 and blockGap 4 give 14 px per level.
     */
    private var cellHeight = blockHeight + blockGap

    val zoomMin = 0.2f   // 最小缩放比例
    val zoomMax = 2.0f    // 最大 200%
    /**
     * baseZoom holds the running zoom that each pinch event multiplies; zoomScale mirrors it for
     * applyZoom. Both start at 1.0, which leaves sizes unscaled.
     */
    var zoomScale = 1.0f
    var baseZoom = 1.0f


    // 已达到级别方块的顶部Y坐标
    private var barTopY = 0f

    // 优秀级方块的Y坐标
    private var highlightY = 0f

    /**
     * Set by bind; when true the rank numbers above the bars are not drawn.
     */
    private var compactMode = false


    // 已达到级别的方块颜色
    private val barPaint: Paint = Paint().apply {
        color = Color.BLUE
        style = Paint.Style.FILL
    }

    // 未达标已填充颜色
    private val bgPaint: Paint = Paint().apply {
        color = Color.LTGRAY
        style = Paint.Style.FILL
    }

    // 优秀级方块颜色
    private val excellentPaint: Paint = Paint().apply {
        color = Color.parseColor("#FFA500")      // 设置颜色
        style = Paint.Style.FILL                    // 实心
    }

    // 柱子上方级数字体
    private val yTextPaint: Paint = Paint().apply {
        color = Color.parseColor("#666666")
        textSize = 18f
        isAntiAlias = true
    }

    // 左侧坐标轴级数字体
    private val titlePaint: Paint = Paint().apply {
        color = Color.parseColor("#4E4D5B")
        textSize = 30f // 字体大小
        isAntiAlias = true
    }

    // 横坐标知识点名称字体
    private val xTextPaint: Paint = Paint().apply {
        color = Color.parseColor("#666666")
        textSize = 18f // 字体大小
        isAntiAlias = true
    }

    // 横坐标类别名称字体
    private val boldPaint: Paint = Paint().apply {
        color = Color.parseColor("#191B22")
        textSize = 24f // 字体大小
        isAntiAlias = true
        isFakeBoldText = true
    }

    // 线条颜色
    private val axisPaint: Paint = Paint().apply {
        color = Color.parseColor("#dadada")
        strokeWidth = this@RankChartView.strokeWidth
        strokeCap = Paint.Cap.ROUND   // ✅ 圆角
        isAntiAlias = true            // ✅ 抗锯齿
    }

    // 水平网格颜色
    private val gridPaint: Paint = Paint().apply {
        color = Color.parseColor("#e6e6e6")
        strokeWidth = this@RankChartView.strokeWidth
        pathEffect = DashPathEffect(floatArrayOf(8f, 4f), 0f) // ✅ 虚线
        isAntiAlias = true
        Logger.debug("RankChartView - instance")
    }

    // 要求级虚线
    private val baseLinePaint: Paint = Paint().apply {
        color = Color.parseColor("#b1b2ba")
        strokeWidth = this@RankChartView.strokeWidth
        pathEffect = DashPathEffect(floatArrayOf(8f, 4f), 0f) // ✅ 虚线
        isAntiAlias = true
    }

    // 要求级
    private var examLevel = 0

    // 小图标
    private var examIcon: Bitmap? = null

    // 要求级文字字体
    private val levelTextPaint: Paint = Paint().apply {
        color = Color.parseColor("#606174")
        textSize = 28f
        isFakeBoldText = true
        isAntiAlias = true
    }

    // 起始级别
    private val fromLevels = mutableListOf<Int>()

    // 级别跨度
    private val levelSpans = mutableListOf<Int>()

    // 当前级别数值
    private val currentOffsets = mutableListOf<Int>()
    /**
     * Fill color string per item, with the same index as fromLevels; an empty color becomes fully
     * transparent.
     */
    private val barColors = mutableListOf<String>()

    // 优秀的级数（offset，以 fromLevel 为 1 基）
    private val excellentOffsets = mutableListOf<Int>()

    // 左侧坐标轴刻度数值
    private val leftAxisValues = mutableListOf<Int>()

    // 横坐标梯度名称
    private val knowledgeNames = mutableListOf<String>()

    // 横坐标类别名称
    private val categoryNames = mutableListOf<String>()

    // 类别包含的知识点数量
    private val categoryCounts = mutableListOf<Int>()

    // 类别结束的知识点索引
    private val categoryEnds = mutableListOf<Int>()

    // 需要高亮的索引和颜色
    private val highlightColors = mutableMapOf<Int, String>()

    /**
     * initData runs first so that sizes derive from the screen height; rankBean is still null
     * here, so collectBeanData only loads the icon. Properties declared below this block, such as
     * cellCount and showLabels, get their initial values after it runs.
     */
    init {
        // 背景色
        setBackgroundResource(R.color.color_f1)
        initData()
        collectBeanData()
        zoomHelper()
    }

    // 单元格数量
    private var cellCount = 70

    private lateinit var scaleDetector: ScaleGestureDetector

    // 显示文字的缩放阈值
    private val zoomThreshold = 0.8
    private var showLabels = true     // 横坐标文字是否显示

    private var showLeftBars: Boolean = true
    private var showRightBars: Boolean = true

    /**
     * 初始化尺寸
     */
    private fun initData() {
        Logger.debug("RankChartView - init {} - ")
        val metrics = AppContextHolder.getInstance().context.resources.displayMetrics
        val density = metrics.density
        val sw = ScreenUtil.width();
        val sh = ScreenUtil.height()

        Logger.debug("RankChartView - sw = $sw, sh = $sh")
        Logger.debug("RankChartView - w = ${width}, h = ${height}")

        // Every size is a multiple of this unit, so the layout scales with screen height: a 1536
        // px tall screen gives u = 4, hence blockHeight 10, blockGap 4, columnWidth 120 and
        // leftMargin 100.
        val u: Float = (sh / 384f)
        unit = u
        tickLength = 2.5f * u

        labelPadding = 10f * u
        leftMargin = 25f * u // 左边留白

        baseBarWidth = 4 * u

        barWidth = baseBarWidth
        blockHeight = 2.5f * u
        blockGap = 1 * u
        columnWidth = 30 * u
        baseColumnWidth = columnWidth

        strokeWidth = 1f


        rowWidth = columnWidth // 坐标之间的间距
        baseRowWidth = columnWidth
        cellHeight = blockHeight + blockGap

        yTextPaint.textSize = 5f * u
        xTextPaint.textSize = 5f * u
        boldPaint.textSize = 6f * u

        titlePaint.textSize = 6f * unit
        levelTextPaint.textSize = 8 * unit
    }

    /**
     * 数据收集整理
     */
    private fun collectBeanData() {
        // Without a bean nothing is collected and the lists stay empty. Each child becomes one
        // item; categoryIndex counts items across all categories, so it is a global item index
        // rather than a category index.
        rankBean?.let { rank ->

            var categoryIndex = 0
            rank.list.forEach { category ->
                var categoryItemCount = 0;
                category.ladderCategoryChild.forEach { child ->
                    // 起始级别最小为1
                    if (child.fromLevel < 1) {
                        // Writes back into the bean's child, so the clamp is visible to anything
                        // else that holds the bean.
                        child.fromLevel = 1
                    }
                    fromLevels.add(child.fromLevel)
                    // Offsets are 1-based from fromLevel: fromLevel 3, endLevel 8, currentLevel 5
                    // and excellentLevel 7 give span 6, current offset 3 and excellent offset 5.
                    levelSpans.add(child.endLevel - child.fromLevel + 1)
                    currentOffsets.add(child.currentLevel - child.fromLevel + 1)
                    excellentOffsets.add(child.excellentLevel - child.fromLevel + 1)
                    // 横向坐标轴的文字
                    knowledgeNames.add(child.knowledgeName)

                    if (TextUtils.isEmpty(child.currentColor)) {
                        barColors.add("#00000000")
                    } else {
                        barColors.add(child.currentColor)
                    }

                    // 需要高亮的索引
                    if (child.highLight) {
                        // Keyed by the global item index, which drawAxes uses to bold the item's
                        // name and drawLevelRows uses to recolor its unreached blocks.
                        highlightColors[categoryIndex] = child.highLightColor
                    }

                    categoryItemCount++;
                    categoryIndex++
                }

                categoryCounts.add(categoryItemCount)
                // Stores the global index of the category's last item; an empty category gets
                // count 0 and repeats the previous category's end index, or -1 if it comes first.
                categoryEnds.add(categoryIndex - 1)
                categoryNames.add(category.ladderCategoryName)
            }
            // 左侧坐标轴刻度
            rank.leftAxisLabelValues.forEach { value ->
                leftAxisValues.add(value)
            }

            // 格子个数
            cellCount = rank.cellsCount

            // 要求级
            examLevel = rank.examLevel

            // Color.parseColor throws IllegalArgumentException on a malformed string, and nothing
            // here catches it, so it propagates out of bind. drawLevelRows resets bgPaint.color
            // for every item from the same field or a highlight color.
            bgPaint.color = Color.parseColor(rank.backgroundColor)

            excellentPaint.color = Color.parseColor(rank.excellentColor)
        }

        // Runs on every collect, even with no bean; drawExamLabel skips the icon and its text if
        // decoding returns null.
        examIcon =
            BitmapFactory.decodeResource(resources, R.drawable.ic_ladder_exam)
    }

    /**
     * 输出构造日志
     */
    private fun logConstructed() {
        Logger.debug("$logTag - constructor() - ")
    }

    // 缩放手势监听
    private inner class ZoomGesture : ScaleGestureDetector.OnScaleGestureListener {

        override fun onScaleBegin(detector: ScaleGestureDetector) = true

        /**
         * ScaleGestureDetector reports scaleFactor relative to the previous scale event, so
         * multiplying by baseZoom accumulates the pinch: baseZoom 1.5 and scaleFactor 1.5 give
         * 2.25, which is clamped to 2.0.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // 新的缩放比例限制在 [zoomMin, zoomMax]
            val newZoom = (baseZoom * detector.scaleFactor).coerceIn(zoomMin, zoomMax)

            // --- 如果真的变化了，才做别的更新 ---
            if (newZoom != baseZoom) {
                baseZoom = newZoom
                zoomScale = newZoom
                Logger.debug("$logTag - onScale() - zoomScale = $newZoom")

                applyZoom() // 会更新 barWidth/columnWidth/rowWidth，并把 showLabels 设为 true/false

                // 重新计算宽度（会触发 onMeasure / onLayout）
                requestLayout()

                invalidate()
            }

            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
        }
    }


    private fun zoomHelper() {
        scaleDetector = ScaleGestureDetector(context, ZoomGesture())
    }

    /**
     * side 1 toggles the left set (exam line and its label); any other value toggles the right set
     * (excellent-colored blocks and excellent rank text).
     */
    fun setBarVisible(visible: Boolean,  side: Int) {
        if(side == 1) {
            showLeftBars = visible
        } else {
            showRightBars = visible
        }
        invalidate()
    }


    /*** 根据统一的 zoomScale 同时等比例缩放柱子宽度与列宽/节距（保持视觉一致）*/
    fun applyZoom() {
        // Only widths scale; blockHeight and cellHeight stay fixed, so zoom changes horizontal
        // spacing only. At zoomScale 0.5, bars and columns halve and labels hide because 0.5 is
        // not above 0.8.
        barWidth = baseBarWidth * zoomScale
        columnWidth = baseColumnWidth * zoomScale
        rowWidth = baseRowWidth * zoomScale
        // 根据缩放比例决定是否显示文字（缩小到某个级别则隐藏）
        showLabels = zoomScale > zoomThreshold
    }

    /**
     * 添加放大缩小手势
     */
    override fun onAttachedToWindow() {
        // The parent must be an EnableHorizontalScrollView, since the cast throws
        // ClassCastException otherwise; pinch events reach onScale only through the detector
        // handed to that parent.
        super.onAttachedToWindow()
        // 将 ScaleGestureDetector 传给父 ScrollView
        (parent as EnableHorizontalScrollView).scaleGestureDetector = scaleDetector
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // One column per item, plus one extra column and the left margin: 10 items with
        // columnWidth 120 and leftMargin 100 give 1420 px. Because columnWidth follows zoom, a
        // zoom change needs requestLayout.
        val width = fromLevels.size * columnWidth + columnWidth + leftMargin
        // The height is the spec size whatever its mode, so the parent has to supply the height.
        setMeasuredDimension(width.toInt(), heightSize)

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        Logger.debug("$logTag - onLayout() - w = ${width}, h = ${height}")
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        Logger.debug("$logTag - onDraw() - w = ${width}, h = ${height}")

        // drawAxes must run first because it recomputes bottomMargin. Any exception, such as a bad
        // color string or an empty leftAxisValues, ends this frame where it was thrown and is only
        // printed, so the later layers are skipped.
        try {

            canvas?.let {
                // 绘制坐标轴
                drawAxes(it)

                // 绘制级数的rows
                drawLevelRows(it)

                // 达标级
                drawExamLabel(it)
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 绘制考试要求级
     *
     * @param canvas
     */
    private fun drawExamLabel(canvas: Canvas) {
        // 绘制要求级
        if (showLeftBars && examLevel > 0) {
            // The dashed line sits examLevel cells above the baseline: examLevel 20 with
            // cellHeight 14 puts it 280 px up. An examLevel of 0 or less draws nothing.
            val xLineStartX = leftMargin + 0f
            val xLineEndX = (knowledgeNames.size) * rowWidth + xLineStartX + columnWidth
            var examLabelY: Float =
                height.toFloat() - bottomMargin - examLevel * cellHeight
            canvas.drawLine(xLineStartX, examLabelY, xLineEndX, examLabelY, baseLinePaint)

            // 绘制图标
            examIcon?.let {
                // Scales the icon to a width of 10 units whatever its source size; a new scaled
                // bitmap is created on each draw.
                val iconScale = 10 * unit / it.width
                val matrix = Matrix().apply { postScale(iconScale, iconScale) }
                val scaledBitmap =
                    Bitmap.createBitmap(
                        it,
                        0,
                        0,
                        it.width,
                        it.height,
                        matrix,
                        true
                    )
                canvas.drawBitmap(
                    scaledBitmap, leftMargin - (scaledBitmap.width / 2),
                    examLabelY - (scaledBitmap.height / 2), null
                )
                val text = "考试要求"
                var subX = 0f;
                // 每两个字一行，右对齐到图标左侧
                for (subtext in text.chunked(2)) {
                    // Only the first two-character chunk is measured, and that width right-aligns
                    // every chunk against the icon's left edge; chunks start on the line and move
                    // down by one text size each.
                    if (subX == 0f) {
                        subX = levelTextPaint.measureText(subtext)
                    }
                    canvas.drawText(
                        subtext,
                        leftMargin - subX - scaledBitmap.width / 2f,
                        examLabelY,
                        levelTextPaint
                    )
                    examLabelY += levelTextPaint.textSize
                }
            }
        }
    }

    /**
     * 绘制所有的坐标轴
     *
     * @param canvas
     */
    private fun drawAxes(canvas: Canvas) {
        // 计算y轴单位的高度
        val yTextHeight = yTextPaint.fontMetrics.bottom - yTextPaint.fontMetrics.top;
        val xTextHeight = xTextPaint.fontMetrics.bottom - xTextPaint.fontMetrics.top;
        val boldTextHeight = boldPaint.fontMetrics.bottom - boldPaint.fontMetrics.top;
        // Reserves room below the axis for two lines of item name, one category line, the tick and
        // the padding; drawLevelRows and drawExamLabel read this value, so they must run after
        // this method.
        bottomMargin = xTextHeight * 2 + boldTextHeight + tickLength + labelPadding
        Logger.debug("$logTag - drawXYLine() - yTextH = ${yTextHeight}, textSize = ${yTextPaint.textSize}")

        // 绘制X轴横坐标
        var x = leftMargin + 0f // 起始x坐标
        val titleY = height.toFloat() - bottomMargin + tickLength + xTextHeight

        // x advances before drawing, so item i sits at leftMargin + (i + 1) * rowWidth, the same
        // center drawLevelRows uses for bar i.
        knowledgeNames.forEachIndexed { index, name ->
            xTextPaint.isFakeBoldText = highlightColors[index] != null
            x += rowWidth // 下一个知识点的位置
            if (showLabels) {
                var textY = titleY - xTextPaint.fontMetrics.bottom
                // Names wrap every 4 characters into at most two lines; a second line longer than
                // 2 characters is cut to 3 plus "...", so "ABCDEFGHI" shows "ABCD" and "EFG...".
                name.chunked(4).forEachIndexed forEach2@{ lIndex, line ->
                    // 超出两行则忽略
                    if (lIndex > 1) {
                        return@forEach2
                    }
                    var lineText = line
                    if (lIndex > 0) {
                        if (line.length > 2) {
                            lineText = line.substring(0, 3) + "..."
                        }
                    }

                    canvas.drawText(
                        lineText,
                        x - (xTextPaint.measureText(lineText) / 2),
                        textY,
                        xTextPaint
                    )

                    textY += xTextHeight
                }
            }

            val y = height.toFloat() - bottomMargin
            // 绘制刻度 - 如果是类别结束索引也绘制刻度(避免类别结束的刻度在隐藏状态下无法显示)
            if (showLabels || categoryEnds.contains(index))
                canvas.drawLine(x, y, x, y + tickLength, axisPaint)
        }

        // 绘制大类型名称
        x = leftMargin;
        var lineY = height.toFloat() - labelPadding

        for (i in categoryNames.indices) {
            val txt = categoryNames[i];
            val txtW = boldPaint.measureText(txt)

            val itemCount = categoryCounts[i];
            val categoryWidth = rowWidth * itemCount

            // x becomes the right end of the category's span of itemCount rows, so subtracting
            // half the span and half the text width centers the name: 2 items at rowWidth 120 from
            // leftMargin 100 give a span from 100 to 340, centered at 220.
            x += categoryWidth;

            // 计算文字位置
            val labelX = x - txtW / 2 - categoryWidth / 2;
            val labelY = (lineY - boldPaint.fontMetrics.bottom)

            canvas.drawText(txt, labelX, labelY, boldPaint)
        }

        // 绘制X轴线
        val xLineStartX = leftMargin + 0f
        val xLineStartY = height.toFloat() - bottomMargin
        // Extends one row past the last item so the final tick and bar lie within the axis.
        val xLineEndX = (knowledgeNames.size) * rowWidth + xLineStartX + rowWidth
        Logger.debug("$logTag - onDraw() - xLineStartX = $xLineStartX, xLineStartY = $xLineStartY")
        canvas.drawLine(xLineStartX, xLineStartY, xLineEndX, xLineStartY, axisPaint)

        // 绘制左侧等级
        val axisY = height.toFloat() - bottomMargin
        for (level in leftAxisValues) {
            if (level == 0) {
                continue
            }
            val text = "${level}级"
            val w = titlePaint.measureText(text)

            // Level n sits n cells above the baseline, e.g. level 10 with cellHeight 14 is 140 px
            // up; subtracting the average of fontMetrics top and bottom centers the text
            // vertically on that y.
            val incrY = axisY - cellHeight * level

            canvas.drawText(
                text,
                (leftMargin - w),
                incrY - ((titlePaint.fontMetrics.bottom + titlePaint.fontMetrics.top) / 2),
                titlePaint
            )
        }

        // 绘制刻度线和水平虚线网格
        // 每level划分统一的高度
        val baseY = height.toFloat() - bottomMargin

        // Every cell gets a tick half tickLength long, and every tenth cell also gets a dashed
        // grid line across all columns, so cellCount 70 gives 70 ticks and 7 grid lines.
        for (i in 1..cellCount) {
            val y = baseY - cellHeight * i
            val x = leftMargin + 0f

            // 绘制刻度线
            canvas.drawLine(
                x,
                y,
                x + tickLength / 2,
                y,
                axisPaint
            )

            // 水平网格线
            if (i % 10 == 0) {
                val lineGridY = baseY - cellHeight * i
                val lineGridX = leftMargin + 0f
                canvas.drawLine(
                    lineGridX,
                    lineGridY,
                    lineGridX + (knowledgeNames.size) * rowWidth + columnWidth,
                    lineGridY,
                    gridPaint
                )
            }
        }

        // 绘制Y轴线
        val start = baseY - (leftAxisValues.last() + 10) * cellHeight;
        // The top end, computed just above, lies 10 cells above the last left-axis value;
        // leftAxisValues.last() throws on an empty list, which onDraw catches, so the bars and
        // exam label are then not drawn.
        val end = baseY;
        x = leftMargin
        canvas.drawLine(x, end, x, start, axisPaint)
    }


    /**
     * 绘制行的级数
     *
     * @param canvas
     */
    private fun drawLevelRows(canvas: Canvas) {

        // Matches the first x-axis tick at leftMargin + rowWidth, because columnWidth and rowWidth
        // share their base and zoom; currentCX is the bar's left edge, half a bar width left of
        // that center.
        val baseX = columnWidth + leftMargin

        var currentTopBlockCoordinateY = 0f
        var currentCX = baseX - (barWidth / 2f)

        fromLevels.forEachIndexed { index, _ ->
            val fromLevel = fromLevels[index]
            val level = levelSpans[index]
            val current = currentOffsets[index]
            val excellent = excellentOffsets[index]
            val remaining = level - current
            val fillMax = current
            // Each bar begins at its start level: fromLevel 3 starts 2 cells (28 px at cellHeight
            // 14) above the baseline.
            val coordinateY = height.toFloat() - bottomMargin - rowHeight(fromLevel - 1)
            // True when the excellent level is already reached, so the excellent block falls in
            // the filled run; otherwise it falls in the unfilled run at position excellent -
            // current.
            var isExcellentState = excellent <= current
            // 设置已达到级别的画笔颜色
            barPaint.color = Color.parseColor(barColors[index])
            // Returns the y just above the last filled block (its top minus blockGap), where the
            // unfilled blocks continue; with current 0 it returns coordinateY unchanged.
            currentTopBlockCoordinateY = drawBlocks(
                canvas, currentCX, coordinateY, true,
                fillMax, excellent, isExcellentState
            )
            // 已达到级别的顶部位置
            barTopY = currentTopBlockCoordinateY
            // 需要高亮？
            if (highlightColors[index] != null) {
                // bgPaint is shared, so it is reset for every item; without this a highlight color
                // would carry into later bars.
                bgPaint.color = Color.parseColor(highlightColors[index]!!)
            } else {
                bgPaint.color = Color.parseColor(rankBean?.backgroundColor)
            }
            // 绘制未达标
            drawBlocks(
                canvas, currentCX, currentTopBlockCoordinateY, false,
                remaining, excellent - current, isExcellentState
            )

            // 绘制排名 - 合理的话才绘制，绘制的时候加上起始节点
            if (showLabels && !compactMode) {
                // highlightY changes only when drawBlocks paints an excellent block, so when none
                // is painted for this item the excellent label uses an earlier item's position.
                var cRankTextY = barTopY - blockHeight / 2f
                var eRankTextY = highlightY - blockGap - blockHeight / 2f * 3
                // 当前级与优秀级相差不超过一级时错开文字，避免重叠
                when (excellent - current) {
                    // Same level: both labels share one y.
                    0 -> {
                        eRankTextY = cRankTextY
                    }
                    // Excellent one level above current: the current label moves 1.5 cells above
                    // the excellent label.
                    1 -> {
                        cRankTextY = eRankTextY - cellHeight * 1.5f
                    }
                }
                // Excellent one level below current: the excellent label moves 1.5 cells above the
                // current label.
                when (excellent - current) {
                    -1 -> {
                        eRankTextY = cRankTextY - cellHeight * 1.5f
                    }
                }
                // Converts the 1-based offset back to a level: offset 3 from fromLevel 3 gives
                // level 5.
                val currentRank = current + fromLevel - 1
                if (currentRank > 0) {
                    val text = "${currentRank}级"
                    canvas.drawText(
                        text,
                        currentCX + barWidth / 2f - yTextPaint.measureText(text) / 2,
                        cRankTextY,
                        yTextPaint
                    )
                }
                val excellentRank = excellent + fromLevel - 1
                if (excellentRank > 0 && showRightBars) {
                    val text = "${excellentRank}级"
                    canvas.drawText(
                        text,
                        currentCX + barWidth / 2f - yTextPaint.measureText(text) / 2,
                        eRankTextY,
                        yTextPaint
                    )
                }
            }
            // The next bar moves one column right, matching the x-axis tick spacing.
            currentCX += columnWidth

        }
    }


    /**
     * 自下而上绘制一列方块
     *
     * @return 下一个方块的底部Y坐标
     */
    private fun drawBlocks(
        canvas: Canvas,
        x: Float,
        startY: Float,
        isColorful: Boolean,
        amount: Int,
        maxCount: Int,
        isExcellentState: Boolean
    ): Float {
        // Stacks amount blocks upward from startY, each blockHeight tall with blockGap between
        // them; an amount of 0 or less draws nothing and returns startY. maxCount is the 1-based
        // position of the excellent block within this run.
        var lastY = startY
        for (i in 0 until amount) {
            val left = x
            val top = lastY - blockHeight
            val right = x + barWidth
            val bottom = lastY

            // 第 maxCount 个方块为优秀级，使用优秀颜色并记录其位置
            val paint = if (isColorful) {
                // The excellent color applies only within the run that isExcellentState selects,
                // filled or unfilled, and only while showRightBars is true; highlightY records
                // that block's bottom for label placement.
                if (isExcellentState && i + 1 == maxCount && showRightBars) {
                    highlightY = lastY
                    excellentPaint
                } else {
                    barPaint
                }
            } else {
                if (!isExcellentState && i + 1 == maxCount && showRightBars) {
                    highlightY = lastY
                    excellentPaint
                } else {
                    bgPaint
                }
            }


            canvas.drawRect(left, top, right, bottom, paint)

            // Steps up one cellHeight, so block k (0-based) has its bottom at startY - k *
            // cellHeight.
            lastY -= (blockHeight + blockGap)
        }
        return lastY
    }


    /**
     * 设置数据，刷新UI
     *
     * @param bean
     */
    fun bind(bean: RankChartBean?, compactMode: Boolean) {
        // bean may be null; the lists are then left empty and drawAxes throws on the empty
        // left-axis list, which onDraw catches.
        this.rankBean = bean;
        this.compactMode = compactMode;
        // A second bind replaces the items of the first instead of adding to them.
        listOf(fromLevels, levelSpans, currentOffsets, barColors, excellentOffsets, leftAxisValues,
            knowledgeNames, categoryNames, categoryCounts, categoryEnds).forEach { it.clear() }
        highlightColors.clear()
        collectBeanData()
        // The width follows the item count, so the view is measured again.
        requestLayout()
        // postInvalidate schedules the redraw through the view's message queue rather than drawing
        // immediately.
        postInvalidate()
    }

    /**
     * Levels above 10 map to leftMargin plus one column per level beyond 10, e.g. level 13 with
     * columnWidth 120 and leftMargin 100 gives 460; levels of 10 and below give 0.
     */
    fun cellX(level: Int): Float {
        if (level > 10) {
            // 超出的级别在 leftMargin 基础上加上偏移
            return leftMargin + (level - 10) * columnWidth
        }
        return 0f
    }

    private fun rowHeight(level: Int): Float {
        // Height in pixels of level cells at the current block size, e.g. 2 levels at 14 px each
        // give 28.
        return level * (blockHeight + blockGap);
    }
}
