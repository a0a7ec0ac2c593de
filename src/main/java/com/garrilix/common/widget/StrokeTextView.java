/*
 * An AppCompatTextView with only the inflation constructor; its shown code adds no drawing of its
 * own.
 */
package com.garrilix.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 描边标题文字
 */
public class StrokeTextView extends AppCompatTextView {
    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
