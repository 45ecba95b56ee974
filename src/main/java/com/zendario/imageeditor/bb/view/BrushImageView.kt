/*
 * Callers write the four public fields and must then invalidate the view themselves, because the
 * plain properties do not redraw; onDraw reads them on every pass and strokes a three-pixel red
 * ring.
 */
package com.zendario.imageeditor.bb.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Draws the eraser's cursor: a ring of [radius] around ([cursorX], [cursorY]), moved up by
 * [offset] pixels.
 */
class BrushImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var offset: Int = 0
    var cursorX: Float = 0f
    var cursorY: Float = 0f
    var radius: Float = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = Color.RED
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A radius of zero or less, the starting value, draws nothing, so the ring stays hidden
        // until a radius is set.
        if (radius > 0f) {
            // Offset is subtracted from y, so a positive offset lifts the ring; cursorY 500 with
            // offset 100 centres it at y 400.
            canvas.drawCircle(cursorX, cursorY - offset, radius, paint)
        }
    }
}
