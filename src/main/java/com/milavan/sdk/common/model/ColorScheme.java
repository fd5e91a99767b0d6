package com.milavan.sdk.common.model;

/**
 * The colours of a screen's bars: the toolbar's and the status bar's.
 */
public class ColorScheme {

    public final int primaryAccent;
    public final int secondaryAccent;

    public ColorScheme(int primaryAccent, int secondaryAccent) {
        this.primaryAccent = primaryAccent;
        this.secondaryAccent = secondaryAccent;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ColorScheme)) {
            return false;
        }
        ColorScheme other = (ColorScheme) o;
        return primaryAccent == other.primaryAccent && secondaryAccent == other.secondaryAccent;
    }

    @Override
    public int hashCode() {
        return 31 * primaryAccent + secondaryAccent;
    }
}
