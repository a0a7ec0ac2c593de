/*
 * Draws the normal horizontal bar, then paints diagonal stripes clipped to the filled width. That
 * width is recomputed on each draw, so a progress change redraws the stripes to match.
 */
package com.garrilix.common.widget.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar whose filled part carries light diagonal stripes.
 */
public class StripeProgressBar extends ProgressBar {

    private final Paint stripePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StripeProgressBar(Context context, AttributeSet attrs) {
        // Passing the horizontal style attribute makes the base class draw a track instead of a
        // spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // Translucent white in ARGB, so the bar's own colour shows through the stripes.
        stripePaint.setColor(0x55FFFFFF);
        // 4 dp converted to pixels, so the stripes keep the same width on any screen.
        stripePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 4);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // For example, width 300, progress 40 and max 100 give 120 px filled; the max check avoids
        // dividing by zero.
        int filled = getMax() == 0 ? 0 : getWidth() * getProgress() / getMax();
        canvas.save();
        // The clip stops the stripes at the filled edge; save and restore keep it from affecting
        // later drawing.
        canvas.clipRect(0, 0, filled, height);
        // One stripe every two bar heights, leaning right.
        for (int x = -height; x < filled; x += height * 2) {
            // Each stripe spans one height both across and up, so it leans at 45 degrees. Starting
            // x at minus height covers the bottom-left corner.
            canvas.drawLine(x, height, x + height, 0, stripePaint);
        }
        canvas.restore();
    }
}
