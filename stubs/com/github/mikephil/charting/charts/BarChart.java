// Stand-in for MPAndroidChart's BarChart: app_pro only declares a field of this type, so the
// class is here and nothing else.
package com.github.mikephil.charting.charts;

public class BarChart {
}
