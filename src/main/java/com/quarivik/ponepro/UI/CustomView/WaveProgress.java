/*
 * Custom view that draws a grey disc, repaints the part below a level line in blue and writes the
 * rounded percentage over it. setValue stores a clamped value and invalidates, and onDraw
 * recomputes every size from the current bounds, so the gauge scales with its layout.
 */
package com.quarivik.ponepro.UI.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round gauge filled from the bottom up to the given percentage, with the percentage written
 * in its centre.
 */
public class WaveProgress extends View {
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mValue;

    public WaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(Color.parseColor("#FFCFD8DC"));
        mFillPaint.setColor(Color.parseColor("#FF1E88E5"));
        mTextPaint.setColor(Color.parseColor("#FF212121"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param value the percentage to show, 0 to 100
     */
    public void setValue(float value) {
        // The value is clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        mValue = Math.max(0, Math.min(100, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        canvas.save();
        // The clip's top edge rises from the bottom of the disc. With radius 50, cy 50 and value
        // 25 it is 50 + 50 - 25 = 75, so the lower quarter is blue.
        canvas.clipRect(0, cy + radius - 2 * radius * mValue / 100f, getWidth(), getHeight());
        canvas.drawCircle(cx, cy, radius, mFillPaint);
        canvas.restore();
        mTextPaint.setTextSize(radius / 3);
        // The baseline is moved down by a third of the text size, which puts the digits near the
        // vertical centre.
        canvas.drawText(Math.round(mValue) + "%", cx, cy + mTextPaint.getTextSize() / 3, mTextPaint);
    }
}
