// Stand-in for an outside chart library (org.stockchart) that no registry serves: only what the
// app calls, drawn plainly.
package org.stockchart.custom_charts;

import android.content.Context;
import android.graphics.Color;

import org.stockchart.core.Series;

import java.util.ArrayList;

/**
 * Daily prices, drawn as the line of closes, with the 5, 20 and 60 day averages (showMA) and the
 * Bollinger band of 20 days and two deviations (showBB).
 */
public class ChartCandleStickMA extends Series {

    public ChartMovingAverage ma5;
    public ChartMovingAverage ma20;
    public ChartMovingAverage ma60;
    public ChartBorkenLine upper;
    public ChartBorkenLine middle;
    public ChartBorkenLine lower;
    public boolean showMA = true;
    public boolean showBB = false;

    private final ArrayList<Double> mCloses = new ArrayList<>();

    public ChartCandleStickMA(Context context, String name) {
        super(name, Color.WHITE, false);
        ma5 = new ChartMovingAverage(name + "ma5", Color.MAGENTA);
        ma20 = new ChartMovingAverage(name + "ma20", Color.BLUE);
        ma60 = new ChartMovingAverage(name + "ma60", Color.GREEN);
        upper = new ChartBorkenLine(name + "upper", Color.RED);
        middle = new ChartBorkenLine(name + "middle", Color.GRAY);
        lower = new ChartBorkenLine(name + "lower", Color.RED);
    }

    public void addDayWithDate(String date, double open, double close, double high, double low, double volume) {
        mCloses.add(close);
    }

    /**
     * The lines are computed in drawInContext.
     */
    public void build() {
    }

    public void clearChartData() {
        mCloses.clear();
    }

    public void clearChartPoints() {
        clearPoints();
        ma5.clearPoints();
        ma20.clearPoints();
        ma60.clearPoints();
        upper.clearPoints();
        middle.clearPoints();
        lower.clearPoints();
    }

    public void drawInContext() {
        setPoints(mCloses);
        if (showMA) {
            ma5.setPoints(ChartMovingAverage.average(mCloses, 5));
            ma20.setPoints(ChartMovingAverage.average(mCloses, 20));
            ma60.setPoints(ChartMovingAverage.average(mCloses, 60));
        }
        if (showBB) {
            ArrayList<Double> mean = ChartMovingAverage.average(mCloses, 20);
            ArrayList<Double> up = new ArrayList<>();
            ArrayList<Double> down = new ArrayList<>();
            for (int i = 0; i < mean.size(); i++) {
                double squares = 0;
                for (int j = Math.max(0, i - 19); j <= i; j++) {
                    squares += (mCloses.get(j) - mean.get(i)) * (mCloses.get(j) - mean.get(i));
                }
                double band = 2 * Math.sqrt(squares / 20);
                up.add(mean.get(i) + band);
                down.add(mean.get(i) - band);
            }
            middle.setPoints(mean);
            upper.setPoints(up);
            lower.setPoints(down);
        }
    }
}
