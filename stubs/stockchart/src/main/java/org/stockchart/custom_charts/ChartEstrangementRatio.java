// Stand-in for an outside chart library (org.stockchart) that no registry serves: only what the
// app calls, drawn plainly.
package org.stockchart.custom_charts;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;

/**
 * Close as a percentage of its 20 day average.
 */
public class ChartEstrangementRatio extends ChartBorkenLine {

    private final ArrayList<Double> mCloses = new ArrayList<>();

    public ChartEstrangementRatio(Context context, String name) {
        super(name, Color.BLUE);
    }

    public void addDayWithDate(String date, double close) {
        mCloses.add(close);
    }

    /**
     * The line is computed in drawItemInContext.
     */
    public void build() {
    }

    public void clearChartData() {
        mCloses.clear();
    }

    /**
     * The flag is not used by the stand-in.
     */
    public void drawItemInContext(boolean flag) {
        ArrayList<Double> mean = ChartMovingAverage.average(mCloses, 20);
        ArrayList<Double> ratio = new ArrayList<>();
        for (int i = 0; i < mean.size(); i++) {
            ratio.add(mCloses.get(i) / mean.get(i) * 100);
        }
        setPoints(ratio);
    }
}
