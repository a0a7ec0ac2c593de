/*
 * Draws a weekly bar chart: five hour labels from 0h to 16h with horizontal grid lines, seven day
 * labels along the bottom, and one bar per value in alternating colors. onDraw reads the current
 * size each time, then draws the labels and grid, then the bars. setData replaces the values and,
 * when exactly seven are given, the day labels.
 */
package com.garrilix.ydyb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.binioter.guideview.DimenUtil;

import java.util.ArrayList;
import java.util.List;

public class SingleChartView extends View {
    private final Context context;
    private Paint textPaint;
    private Paint gridPaint;
    private Paint barPaint;

    /**
     * Equal 4h steps, which match the cap of 16 used when scaling bar heights.
     */
    private final String[] yLabels = {" 0h", " 4h", " 8h", "12h", "16h"};


    /**
     * Not final and filled in place by setData, which writes into these seven slots.
     */
    private String[] xLabels =  {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private int viewWidth;
    private int viewHeight;

    /**
     * Even-index bars use the first color and odd-index bars the second.
     */
    private final int[] barColors = {
            Color.parseColor("#44D7B6"), Color.parseColor("#FFBD64")
    };

    private int leftPadding;
    private int bottomPadding;
    private int gridPadding;
    private int barWidth;
    /**
     * setData keeps the caller's list reference.
     */
    private List<Float> values = new ArrayList<>();

    public SingleChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    /**
     * Called on every draw, so the positions follow the current size.
     */
    private void measureSize() {
        viewWidth = getWidth();
        viewHeight = getHeight();
        barWidth = DimenUtil.dp2px(context, 15);
    }

    private void drawLabelsAndGrid(Canvas canvas) {
        // 绘制X轴标签
        for (int i = 0; i < xLabels.length; i++) {
            String label = xLabels[i];
            // The text is right-aligned, so xPos is the label's right edge; columns are (viewWidth
            // - 2*leftPadding)/7 wide, starting at 2*leftPadding + 1.5*gridPadding.
            float xPos = 2 * leftPadding + gridPadding * 1.5f + i * ((viewWidth - 2 * leftPadding) / (float) xLabels.length);
            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            // Equals -(top+bottom)/2, the distance from the text's vertical center to its
            // baseline.
            float baseline = (fontMetricsInt.bottom - fontMetricsInt.top) / 2f -fontMetricsInt.bottom ;
            canvas.drawText(label, xPos, viewHeight - baseline, textPaint);
        }

        // 绘制Y轴标签和网格线
        for (int i = 0; i < yLabels.length; i++) {
            String label = yLabels[i];
            float textWidth = textPaint.measureText(label, 0, label.length());
            // With right alignment, the label's right edge sits bottomPadding plus half its width
            // from the left.
            float xPos = bottomPadding + textWidth / 2f;
            // The gridPadding/2 and the divide by 4 are integer divisions; with H=600, bp=60 and
            // gp=30, the step is 510/4=127, so i=0 gives 525 and i=4 gives 17.
            float yPos = viewHeight - bottomPadding - gridPadding / 2 - (viewHeight - bottomPadding - gridPadding) / (yLabels.length -1) * i;
            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            float baseline = (fontMetricsInt.bottom - fontMetricsInt.top) / 2f -fontMetricsInt.bottom ;
            // Adding the center-to-baseline distance centers each label vertically on its grid
            // line.
            canvas.drawText(label, xPos, yPos + baseline, textPaint);

            // The 0h line is darker and runs to the right edge; the other lines stop gridPadding
            // short of it.
            if(i==0){
                gridPaint.setColor(Color.parseColor("#D5D5D5"));
                canvas.drawLine(xPos + gridPadding, yPos, viewWidth, yPos, gridPaint);
            }else {
                gridPaint.setColor(Color.parseColor("#ECECEC"));
                canvas.drawLine(xPos + gridPadding, yPos, viewWidth - gridPadding, yPos, gridPaint);
            }

        }
    }

    private void initPaints() {

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(DimenUtil.sp2px(context, 11));
        textPaint.setTextAlign(Paint.Align.RIGHT);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.parseColor("#D5D5D5"));
        gridPaint.setStrokeWidth(DimenUtil.dp2px(context, 1));

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path barPath = new Path();
        leftPadding = DimenUtil.dp2px(context, 25);
        bottomPadding = DimenUtil.dp2px(context, 20);
        gridPadding = DimenUtil.dp2px(context, 10);
    }

    private void drawBars(Canvas canvas) {
        // With no values, only the labels and grid are drawn.
        if (values.isEmpty()) return;

        int numBars = values.size();

        for (int i = 0; i < numBars; i++) {
            // bottom = viewHeight - top lands on the same y as the 0h grid line.
            float top=bottomPadding + gridPadding / 2;
            // left is the bar's right edge, with the bar extending barWidth to its left; the
            // spacing divides by the number of values rather than by the seven labels.
            float left=2 * leftPadding + gridPadding * 1.5f + i * ((viewWidth - 2 * leftPadding - gridPadding / 2f) / numBars);

                barPaint.setColor(i % 2 == 0 ? barColors[0] : barColors[1]);

            // 数值上限为16，按比例换算柱顶位置
            float barTop = gridPadding / 2f+ (viewHeight - bottomPadding - gridPadding) * (16 - Math.min(values.get(i), 16))/16;
            float start = left - barWidth;
            float end = left;
            float bottom = viewHeight - top;

            canvas.drawRect(start, barTop, end, bottom, barPaint);


        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        measureSize();
        drawLabelsAndGrid(canvas);
        drawBars(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is used whatever the mode, so wrap_content fills all the space offered.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Keeps the current day labels.
     */
    public void setList(List<Float> sleepList) {
        setData(sleepList, null);
    }

    public void setData(List<Float> values, List<String> xLabels) {
        // Only a list of exactly seven replaces the labels; any other size, or null, leaves them
        // unchanged.
        if (xLabels!=null&&xLabels.size() == 7) {
            int index = 0;
            for (String xl : xLabels) {
                this.xLabels[index] = xl;
                index++;
            }
        }
        this.values = values;
        invalidate();
    }
}
