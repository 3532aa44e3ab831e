// Stand-in for an outside chart library (org.stockchart) that no registry serves: only what the
// app calls, drawn plainly.
package org.stockchart.custom_charts;

import android.content.Context;

import java.util.ArrayList;

/**
 * On-balance volume: the running sum of volumes, added on an up day and subtracted on a down day.
 */
public class ChartOBV extends ChartBorkenLine {

    private final ArrayList<Double> mCloses = new ArrayList<>();
    private final ArrayList<Double> mVolumes = new ArrayList<>();

    public ChartOBV(Context context, String name, int color) {
        super(name, color);
    }

    public void addDayWithDate(String date, double close, double volume) {
        mCloses.add(close);
        mVolumes.add(volume);
    }

    /**
     * The line is computed in drawItemInContext.
     */
    public void build() {
    }

    public void clearChartData() {
        mCloses.clear();
        mVolumes.clear();
    }

    /**
     * The flag is not used by the stand-in.
     */
    public void drawItemInContext(boolean flag) {
        ArrayList<Double> obv = new ArrayList<>();
        double sum = 0;
        for (int i = 0; i < mCloses.size(); i++) {
            if (i > 0) {
                sum += Math.signum(mCloses.get(i) - mCloses.get(i - 1)) * mVolumes.get(i);
            }
            obv.add(sum);
        }
        setPoints(obv);
    }
}
