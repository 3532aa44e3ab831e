// Stand-in for an outside chart library (org.stockchart) that no registry serves: only what the
// app calls, drawn plainly.
package org.stockchart.custom_charts;

import android.content.Context;

import java.util.ArrayList;

/**
 * RSI of 14 days as value, its 9 day average as signal.
 */
public class ChartRSI extends ChartSignal {

    public ChartRSI(Context context, String name) {
        super(name, false);
    }

    public void addDayWithDate(String date, double close) {
        mCloses.add(close);
    }

    @Override
    protected void compute() {
        ArrayList<Double> rsi = new ArrayList<>();
        for (int i = 0; i < mCloses.size(); i++) {
            if (i < 14) {
                rsi.add(Double.NaN);
                continue;
            }
            double gain = 0;
            double loss = 0;
            for (int j = i - 13; j <= i; j++) {
                double change = mCloses.get(j) - mCloses.get(j - 1);
                if (change > 0) {
                    gain += change;
                } else {
                    loss -= change;
                }
            }
            rsi.add(gain + loss > 0 ? gain / (gain + loss) * 100 : 50);
        }
        value.setPoints(rsi);
        signal.setPoints(ChartMovingAverage.average(rsi, 9));
    }
}
