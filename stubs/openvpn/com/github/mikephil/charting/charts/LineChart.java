package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the chart library's LineChart (not served): a plain View, so its layout inflates. */
public class LineChart extends View {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
