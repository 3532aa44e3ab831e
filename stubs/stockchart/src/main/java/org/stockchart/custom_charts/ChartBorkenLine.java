// Stand-in for an outside chart library (org.stockchart) that no registry serves: only what the
// app calls, drawn plainly.
package org.stockchart.custom_charts;

import org.stockchart.core.Series;

/**
 * A plain line.
 */
public class ChartBorkenLine extends Series {

    public ChartBorkenLine(String name, int color) {
        super(name, color, false);
    }
}
