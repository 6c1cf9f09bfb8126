// Stand-in for MPAndroidChart (a chart renderer that no registry here serves): turns a slice value
// into its label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
