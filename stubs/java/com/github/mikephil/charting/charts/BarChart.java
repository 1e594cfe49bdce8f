// Stand-in for MPAndroidChart's BarChart: the library is not served to this build, and the app only
// finds the view and hides it (EarningFragment), so a plain View with the XML constructors will do.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BarChart extends View {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
