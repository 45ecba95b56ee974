/*
 * Draws a circular progress indicator with two paints that share one density-scaled stroke width.
 * Setting max or progress stores the value and invalidates, so each change triggers a redraw.
 * onDraw rebuilds the oval from the view's current size on every pass, so the ring follows resizes
 * without extra state.
 */
package com.zendario.imageeditor.bb.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zendario.imageeditor.bb.R

/**
 * The splash's progress ring: a track circle with an arc over it for [progress] out of [max],
 * starting at twelve o'clock.
 */
class CircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /**
     * Six dp in pixels, so 18 px on a density-3 screen; insetting the oval by half of it keeps the
     * stroke inside the view's bounds.
     */
    private val stroke = 6 * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = ContextCompat.getColor(context, R.color.start_track)
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.start_accent)
    }
    private val oval = RectF()

    var max: Int = 100
        set(value) {
            field = value
            invalidate()
        }

    var progress: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = stroke / 2
        oval.set(half, half, width - half, height - half)
        canvas.drawOval(oval, trackPaint)
        // When max is zero or less, only the track is drawn, which also avoids a division by zero;
        // progress itself is not clamped.
        if (max > 0) {
            // The product is computed in float: progress 25 of max 100 gives 360 * 25 / 100 = 90
            // degrees, swept clockwise from -90, which is the top.
            canvas.drawArc(oval, -90f, 360f * progress / max, false, progressPaint)
        }
    }
}
