/*
 * Draws a light full ring with a progress arc over it, both inset so the stroke stays inside the
 * view. The stroke width scales with the view's smaller side. setProgress and setCountDown store
 * their value and redraw; onDraw turns the stored progress into an angle from twelve o'clock,
 * clockwise or anticlockwise.
 */
package com.garrilix.ydyb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with the progress (0 to 100) drawn as an arc from the top. Counting down, the arc runs
 * anticlockwise, so a draining progress shrinks it back towards the top.
 */
public class CircleStepProgressView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    /**
     * When true, the arc is drawn with a negative sweep, that is anticlockwise.
     */
    private boolean countDown;

    public CircleStepProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#ECECEC"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#44D7B6"));
    }

    public void setProgress(int progress) {
        // Clamped to 0..100: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setCountDown(boolean countDown) {
        this.countDown = countDown;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One twelfth of the smaller side: a 120 px wide view gets a 10 px stroke.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        ringPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        // Inset by half the stroke, because a stroke is centred on the path; with a 10 px stroke
        // on 120 px the oval spans 5 to 115.
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        canvas.drawOval(rect, ringPaint);
        // Float math, so 25 gives 90 degrees and 33 gives 118.8.
        float sweep = 360f * progress / 100;
        // -90 is the top; 25 percent ends at three o'clock, or at nine o'clock when counting down.
        canvas.drawArc(rect, -90, countDown ? -sweep : sweep, false, arcPaint);
    }
}
