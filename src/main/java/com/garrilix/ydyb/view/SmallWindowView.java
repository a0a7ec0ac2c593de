/*
 * Inflates the floating-window layout into this view and passes every visibility change on to its
 * add-gold child as well.
 */
package com.garrilix.ydyb.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garrilix.ydyb.R;

public class SmallWindowView extends WindowView{
    public SmallWindowView(Context context) {
        super(context);
        // Passing this as the root attaches the inflated layout as children.
        LayoutInflater.from(context).inflate(R.layout.flow_float_view, this);
        addGoldView = findViewById(R.id.flow_add_gold_view);
        // If the layout has no such child, the field stays null and setVisibility only affects
        // this view.
        if (addGoldView == null) {
            return;
        }
        int width = addGoldView.getLayoutParams().width;
        int height = addGoldView.getLayoutParams().height;
    }

    private View addGoldView;

    @Override
    public void setVisibility(int visible) {
        if(addGoldView!=null) {
            addGoldView.setVisibility(visible);
        }
        super.setVisibility(visible);
    }
}
