// Stand-in for MPAndroidChart (a chart renderer that no registry here serves): the legend and the
// description of a chart, which can be switched off.
package com.github.mikephil.charting.components;

public class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
