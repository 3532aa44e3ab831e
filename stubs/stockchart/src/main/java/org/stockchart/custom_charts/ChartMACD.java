// Stand-in for an outside chart library (org.stockchart) that no registry serves: only what the
// app calls, drawn plainly.
package org.stockchart.custom_charts;

import android.content.Context;

import java.util.ArrayList;

/**
 * MACD: the 12 day less the 26 day exponential average, its 9 day exponential average as signal,
 * and their difference as bars.
 */
public class ChartMACD extends ChartSignal {

    public ChartMACD(Context context, String name) {
        super(name, true);
    }

    public void addDayWithDate(String date, double close) {
        mCloses.add(close);
    }

    @Override
    protected void compute() {
        ArrayList<Double> fast = ChartMovingAverage.exponential(mCloses, 12);
        ArrayList<Double> slow = ChartMovingAverage.exponential(mCloses, 26);
        ArrayList<Double> macd = new ArrayList<>();
        for (int i = 0; i < fast.size(); i++) {
            macd.add(fast.get(i) - slow.get(i));
        }
        ArrayList<Double> line = ChartMovingAverage.exponential(macd, 9);
        ArrayList<Double> histogram = new ArrayList<>();
        for (int i = 0; i < macd.size(); i++) {
            histogram.add(macd.get(i) - line.get(i));
        }
        value.setPoints(macd);
        signal.setPoints(line);
        setPoints(histogram);
    }
}
