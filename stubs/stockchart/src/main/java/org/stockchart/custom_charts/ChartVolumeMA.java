// Stand-in for an outside chart library (org.stockchart) that no registry serves: only what the
// app calls, drawn plainly.
package org.stockchart.custom_charts;

import android.content.Context;
import android.graphics.Color;

import org.stockchart.core.Series;

import java.util.ArrayList;

/**
 * Daily volumes as bars, with their 5, 20 and 60 day averages.
 */
public class ChartVolumeMA extends Series {

    public ChartMovingAverage ma5;
    public ChartMovingAverage ma20;
    public ChartMovingAverage ma60;

    private final ArrayList<Double> mVolumes = new ArrayList<>();

    public ChartVolumeMA(Context context, String name) {
        super(name, Color.GRAY, true);
        ma5 = new ChartMovingAverage(name + "ma5", Color.MAGENTA);
        ma20 = new ChartMovingAverage(name + "ma20", Color.BLUE);
        ma60 = new ChartMovingAverage(name + "ma60", Color.GREEN);
    }

    public void addDayWithDate(String date, double open, double close, double volume) {
        mVolumes.add(volume);
    }

    public void clearChartData() {
        mVolumes.clear();
    }

    public void clearChartPoints() {
        clearPoints();
        ma5.clearPoints();
        ma20.clearPoints();
        ma60.clearPoints();
    }

    /**
     * The flag is not used by the stand-in.
     */
    public void drawInContext(boolean flag) {
        setPoints(mVolumes);
        ma5.setPoints(ChartMovingAverage.average(mVolumes, 5));
        ma20.setPoints(ChartMovingAverage.average(mVolumes, 20));
        ma60.setPoints(ChartMovingAverage.average(mVolumes, 60));
    }
}
