/*
 * Clips a FrameLayout's children to a rectangle whose four corners each have their own radius. The
 * radii come from RoundedView attributes at construction and can be changed later through the
 * setters, each of which invalidates the view. dispatchDraw rebuilds the rounded path from the
 * current values on every draw.
 */
package org.greenrobot.selfportrait.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.selfportrait.R;

public class RoundedView extends FrameLayout {
    private float topLeftCornerRadius;
    private float topRightCornerRadius;
    private float bottomLeftCornerRadius;
    private float bottomRightCornerRadius;

    public RoundedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public RoundedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Missing attributes default to 0, which gives square corners. getDimension returns pixels,
     * and the setters take the same pixel units.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundedView, defStyleAttr, 0);
        topLeftCornerRadius = array.getDimension(R.styleable.RoundedView_topLeftCornerRadius, 0);
        topRightCornerRadius = array.getDimension(R.styleable.RoundedView_topRightCornerRadius, 0);
        bottomLeftCornerRadius = array.getDimension(R.styleable.RoundedView_bottomLeftCornerRadius, 0);
        bottomRightCornerRadius = array.getDimension(R.styleable.RoundedView_bottomRightCornerRadius, 0);
        array.recycle();
        // Switches the view to a software layer, so the path clip in dispatchDraw is applied by
        // software rendering.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        int save = canvas.save();

        Path path = new Path();
        // addRoundRect reads four x/y radius pairs clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left. Each corner repeats its value for x and y, so it is a
        // circular arc. For example, top-left 16 with the others 0 rounds only the top-left
        // corner.
        float[] conner = new float[]{
                topLeftCornerRadius,
                topLeftCornerRadius,
                topRightCornerRadius,
                topRightCornerRadius,
                bottomRightCornerRadius,
                bottomRightCornerRadius,
                bottomLeftCornerRadius,
                bottomLeftCornerRadius
        };
        RectF rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        path.addRoundRect(rect, conner, Path.Direction.CW);
        // The clip is set before the children draw, so they cannot paint outside the rounded
        // shape.
        canvas.clipPath(path);
        super.dispatchDraw(canvas);

        // Restoring to the saved count removes the clip, so drawing done after dispatchDraw is not
        // cut off.
        canvas.restoreToCount(save);

    }

    public void setBottomLeftCornerRadius(float bottomLeftCornerRadius) {
        this.bottomLeftCornerRadius = bottomLeftCornerRadius;
        invalidate();
    }

    public void setBottomRightCornerRadius(float bottomRightCornerRadius) {
        this.bottomRightCornerRadius = bottomRightCornerRadius;
        invalidate();
    }

    public void setTopLeftCornerRadius(float topLeftCornerRadius) {
        this.topLeftCornerRadius = topLeftCornerRadius;
        invalidate();
    }

    public void setTopRightCornerRadius(float topRightCornerRadius) {
        this.topRightCornerRadius = topRightCornerRadius;
        invalidate();
    }
}
