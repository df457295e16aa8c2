// Stand-in for MPAndroidChart's Legend: only its switch; the PieChart stand-in draws no legend.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }
}
