// Stand-in for an outside chart library (org.stockchart) that no registry serves: only what the
// app calls, drawn plainly.
package org.stockchart.core;

/**
 * An edge of an area, drawn as a line when visible.
 */
public class Axis {

    private boolean mVisible = true;

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    boolean isVisible() {
        return mVisible;
    }
}
