package com.zendario.imageeditor.bb.view

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image shown at its own pixel size from the top left, zoomed by a two-finger pinch (and moved
 * while panning is on). The editor maps touches back to image pixels through [transForm] and
 * [currentZoom].
 */
class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private val imageMatrixValues = FloatArray(9)
    private var panEnabled = false
    private var lastFocus: PointF? = null

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val zoom = (currentZoom * detector.scaleFactor).coerceIn(1f, 4f)
            val factor = zoom / currentZoom
            val matrix = Matrix(imageMatrix)
            matrix.postScale(factor, factor, detector.focusX, detector.focusY)
            if (panEnabled) {
                lastFocus?.let { matrix.postTranslate(detector.focusX - it.x, detector.focusY - it.y) }
            }
            lastFocus = PointF(detector.focusX, detector.focusY)
            imageMatrix = matrix
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    /** Translation of the image's top left corner on the view, in view pixels. */
    val transForm: PointF
        get() {
            imageMatrix.getValues(imageMatrixValues)
            return PointF(imageMatrixValues[Matrix.MTRANS_X], imageMatrixValues[Matrix.MTRANS_Y])
        }

    /** Zoom factor of the image on the view. */
    val currentZoom: Float
        get() {
            imageMatrix.getValues(imageMatrixValues)
            return imageMatrixValues[Matrix.MSCALE_X]
        }

    fun setPan(enabled: Boolean) {
        panEnabled = enabled
        if (!enabled) {
            imageMatrix = Matrix()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            lastFocus = null
        }
        scaleDetector.onTouchEvent(event)
        return true
    }
}
