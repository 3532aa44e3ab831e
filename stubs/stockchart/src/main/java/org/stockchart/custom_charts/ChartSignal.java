// Stand-in for an outside chart library (org.stockchart) that no registry serves: only what the
// app calls, drawn plainly.
package org.stockchart.custom_charts;

import android.graphics.Color;

import org.stockchart.core.Series;

import java.util.ArrayList;

/**
 * An indicator drawn as a value line and its signal line, computed from the closes in
 * drawInContext.
 */
public abstract class ChartSignal extends Series {

    public ChartBorkenLine value;
    public ChartBorkenLine signal;

    protected final ArrayList<Double> mCloses = new ArrayList<>();

    protected ChartSignal(String name, boolean bars) {
        super(name, Color.GRAY, bars);
        value = new ChartBorkenLine(name + "value", Color.BLUE);
        signal = new ChartBorkenLine(name + "signal", Color.RED);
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
        value.clearPoints();
        signal.clearPoints();
    }

    /**
     * The flag is not used by the stand-in.
     */
    public void drawInContext(boolean flag) {
        compute();
    }

    protected abstract void compute();
}
