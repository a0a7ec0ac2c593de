/*
 * Draws a filled ring with two scrolling sine waves inside it, filled up to a level set by
 * progress over max and clipped to the circle, then strokes a border on top. onSizeChanged builds
 * the per-column sine table, the clip path and the wave speeds, so it must run before the first
 * onDraw. Each onDraw rotates the table into two offset arrays, fills one vertical line per pixel
 * column, advances both offsets and posts another invalidate, so the animation keeps running while
 * waveHeight is above zero.
 */
package com.garrilix.ydyb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.garrilix.ydyb.R;

/**
 * 带进度的水波效果
 */
public class FlowWaveProgressView extends View {

    /**
     * Used when the layout gives no wave_color attribute.
     */
    private int defaultWaveColor = Color.parseColor("#2DF498");
    private long progress;
    private long maxProgress;
    private Paint wavePaint;
    private Paint ringPaint;
    private Paint borderPaint;

    
    private Path wavePath;
    
    
    private DrawFilter drawFilter;
    protected Context context;
    private int waveColor;
    
    private int viewWidth;
    private int viewHeight;

    /**
     * Wave amplitude in pixels, taken from wave_height with a default of 15; a value of zero also
     * stops the redraw loop in onDraw.
     */
    private float waveHeight;
    
    /**
     * One value per pixel column, waveHeight*sin(angle) - waveHeight, so it ranges from
     * -2*waveHeight to 0; with waveHeight 15 the columns sit from 0 to 30 px below the fill level.
     */
    private float[] waveBase;
    
    /**
     * waveBase rotated left by offset1 and rebuilt every frame; the second array does the same
     * with offset2.
     */
    private float[] firstWaveOffsets;
    
    private float[] secondWaveOffsets;

    /**
     * Rotation index into waveBase; onDraw advances it by waveSpeed1 each frame and wraps it to 0,
     * keeping it inside the array.
     */
    private int offset1;

    private int offset2;
    
    /**
     * Square inset by waveInset on every side; it is used for both the ring and the clip path.
     */
    private RectF circleRect;

    private int waveInset;

    /**
     * Pixels per frame, scaled so that the speed is proportional to the view width.
     */
    private int waveSpeed1;
    private int waveSpeed2;

    public FlowWaveProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        // The TypedArray is recycled at the end of init, so the progress attribute has to be read
        // before that.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.WaveProgressView);
        waveColor = attributes.getColor(R.styleable.WaveProgressView_wave_color, defaultWaveColor);
        
        maxProgress = attributes.getInt(R.styleable.WaveProgressView_wave_max, 100);
        waveHeight = attributes.getDimension(R.styleable.WaveProgressView_wave_height, 15);

        wavePath = new Path();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(waveColor);
        //DrawFilter 画圆滑的曲线
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);


        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(Color.parseColor("#0EC872"));
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border is 5dp wide, and onDraw takes the same 5dp off the diameter, so the outer
        // edge of the stroke lands on the view edge.
        borderPaint.setStrokeWidth(dp2px(this.context, 5));
        borderPaint.setColor(Color.parseColor("#26E38C"));
        waveInset = dp2px(this.context, 15);
        // Uses postInvalidate, so this is harmless before the view has a size.
        setProgress(attributes.getInt(R.styleable.WaveProgressView_wave_progress, 0));
        attributes.recycle();
    }

    public long getMax() {
        return maxProgress;
    }

    public long getProgress() {
        return progress;
    }

    public int getWaveColor() {
        return waveColor;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //DrawFilter 画圆滑的曲线
        canvas.setDrawFilter(drawFilter);
        canvas.save();

        // ringPaint keeps the default FILL style, so this draws a filled disc behind the water,
        // before the clip is applied.
        canvas.drawArc(circleRect, 0, 360, false, ringPaint);
        //clipPath 将波浪限定在圆内
        canvas.clipPath(wavePath);
        // Relies on onSizeChanged having allocated waveBase and both offset arrays.
        updateWaveOffsets();

        //高度
        float startPosition = viewHeight - waveInset - ((float) progress / maxProgress) * (viewHeight - waveInset * 2);
        // Each column gets a line from the wave surface down to the bottom of the circle; the clip
        // trims it to the round shape.
        for (int i = 0; i < viewWidth; i++) {
            //第一层水波
            canvas.drawLine(i, startPosition - firstWaveOffsets[i], i, viewHeight - waveInset, wavePaint);
            //第2层水波
            canvas.drawLine(i, startPosition - secondWaveOffsets[i], i, viewHeight - waveInset, wavePaint);

        }

        // Restoring drops the clip, so the border circle is drawn unclipped.
        canvas.restore();
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, (viewWidth - dp2px(context, 5)) / 2, borderPaint);

        offset1 += waveSpeed1;
        offset2 += waveSpeed2;
        // offset1 stays in [0, viewWidth) and offset2 in [0, viewWidth]; at viewWidth,
        // updateWaveOffsets copies an empty head and then the whole table, so both are valid
        // arraycopy ranges.
        if (offset1 >= viewWidth) {
            offset1 = 0;
        }

        if (offset2 > viewWidth) {
            offset2 = 0;
        }


        // Requesting the next frame from inside onDraw is what animates the waves.
        if (waveHeight > 0) {
            postInvalidate();
        }
    }

    /**
     * Only the default measurement applies; the view does not force a square shape itself.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }

    /**
     * 在width和height发生改变时被调用
     *
     * @param w    为新的视图宽度
     * @param h    为新的视图高度
     * @param oldw 为旧的界面宽度
     * @param oldh 为旧的界面高度
     */

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        waveBase = new float[w];
        firstWaveOffsets = new float[w];
        secondWaveOffsets = new float[w];
        // 一个完整正弦周期铺满视图宽度
        float layerAngle = (float) (2 * Math.PI / w);
        for (int i = 0; i < viewWidth; i++) {
            // With w=360, column 90 gives sin=1 and so 0, while column 270 gives -2*waveHeight,
            // the lowest point of the wave.
            waveBase[i] = (float) (waveHeight * Math.sin(i * layerAngle) - waveHeight);
        }

        // The ring and clip are rebuilt for the new size; wavePath is reset first so that arcs
        // from an earlier size do not add up.
        circleRect = new RectF(waveInset, waveInset, viewWidth - waveInset, viewHeight - waveInset);
        wavePath.reset();
        wavePath.addArc(circleRect, 0, 360);
        // The offsets start again, so they lie inside the new width.
        offset1 = 0;
        offset2 = 0;


        // The multiply runs before the integer divide; with density 3 and width 990 px, 990*12/990
        // gives 12 px per frame, while a width of 60 px gives 0 and a still wave.
        waveSpeed1 = viewWidth * dp2px(context, 4) / dp2px(context, 330);
        waveSpeed2 = viewWidth * dp2px(context, 3) / dp2px(context, 330);
    }

    /**
     * The new max is used from the next draw.
     */
    public void setMax(long max) {
        maxProgress = max;
        invalidate();
    }

    @SuppressLint("DefaultLocale")
    public void setProgress(long progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setWaveColor(int color) {
        wavePaint.setColor(color);
        invalidate();
    }


    /**
     * The pixel result is truncated to an int.
     */
    private int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
    }

    /**
     * Sets firstWaveOffsets[j] = waveBase[(j+offset1) % w] with two copies; for w=10 and offset 3,
     * indices 3..9 fill slots 0..6 and indices 0..2 fill slots 7..9.
     */
    private void updateWaveOffsets() {
        int len1 = waveBase.length - offset1;
        System.arraycopy(waveBase, offset1, firstWaveOffsets, 0, len1);
        System.arraycopy(waveBase, 0, firstWaveOffsets, len1, offset1);

        int len2 = waveBase.length - offset2;
        System.arraycopy(waveBase, offset2, secondWaveOffsets, 0, len2);
        System.arraycopy(waveBase, 0, secondWaveOffsets, len2, offset2);
    }

}
