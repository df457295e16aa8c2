// Stand-in for MPAndroidChart's Description (chart description label): only its switch; the
// PieChart stand-in draws no label.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }
}
