/*
 * Turns pinch gestures into zoom on a RankChartView. Each scale step multiplies baseZoom, clamps
 * it to zoomMin..zoomMax, copies it to zoomScale, and then has the view apply the zoom, redraw and
 * lay out again.
 */
package ui.chart

import android.view.ScaleGestureDetector
import util.Logger
import com.pririvex.web.ui.RankChartView
import androidx.core.math.MathUtils

class RankChartScaleListener(val chartView: RankChartView) : ScaleGestureDetector.OnScaleGestureListener {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // Example: baseZoom 2 with factor 1.5 gives 3, and a zoomMax of 2.5 clamps it to 2.5.
        chartView.baseZoom *= detector.scaleFactor
        // 缩放限制
        Logger.d("${chartView.tag}" + " - onScale() 1 - " + chartView.baseZoom)
        chartView.baseZoom = MathUtils.clamp(chartView.baseZoom, chartView.zoomMin, chartView.zoomMax)
        Logger.d("${chartView.tag}" + " - onScale() 2 - " + chartView.baseZoom)
        // zoomScale is updated before applyZoom() runs.
        chartView.zoomScale = chartView.baseZoom

        chartView.applyZoom()
        chartView.invalidate()
        chartView.requestLayout()
        // Returning true consumes the factor, so the next factor is measured from this step.
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        Logger.d("${chartView.tag}" + " - onScaleBegin() - ")
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        Logger.d("${chartView.tag}" + " - onScaleEnd() - ")
    }
}
