/*
 * Holds six fixed spacing values in dp, from 2 to 24, and gives them value semantics: two
 * instances are equal when every spacing matches, and hashCode and toString are built from the
 * same six fields.
 */
package at.calnoren.widget.ui.utils;

import androidx.compose.runtime.Immutable;
import unnamed.ReviewFlowListener;

@Immutable
public final class Dimensions {
    public final float spacingL;
    public final float spacingM;
    public final float spacingS;
    public final float spacingXL;
    public final float spacingXS;
    public final float spacingXXS;

    public Dimensions() {
        this.spacingXXS = 2.0f;
        this.spacingXS = 4.0f;
        this.spacingS = 8.0f;
        this.spacingM = 12.0f;
        this.spacingL = 16.0f;
        this.spacingXL = 24.0f;
    }

    // A Dp is its float: equal floats are equal Dps, and it prints as "<value>.dp".
    private static boolean dpEquals(float a, float b) {
        // Unlike ==, Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f,
        // which keeps equals in line with Float.hashCode.
        return Float.compare(a, b) == 0;
    }

    private static String dpString(float value) {
        // The float already prints with a fraction, so 8.0f becomes "8.0.dp".
        return value + ".dp";
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        // A null or differently typed argument fails this test, so equals returns false before any
        // cast.
        if(!(other instanceof Dimensions)) {
            return false;
        }
        if(!dpEquals(this.spacingXXS, ((Dimensions)other).spacingXXS)) {
            return false;
        }
        if(!dpEquals(this.spacingXS, ((Dimensions)other).spacingXS)) {
            return false;
        }
        if(!dpEquals(this.spacingS, ((Dimensions)other).spacingS)) {
            return false;
        }
        if(!dpEquals(this.spacingM, ((Dimensions)other).spacingM)) {
            return false;
        }
        if(!dpEquals(this.spacingL, ((Dimensions)other).spacingL)) {
            return false;
        }
        return dpEquals(this.spacingXL, ((Dimensions)other).spacingXL);
    }

    @Override
    public final int hashCode() {
        // Starts from spacingXXS's hash times 31 (0x1F). The running value then goes through
        // dpHashStep with each of spacingXS, spacingS, spacingM and spacingL in turn, and
        // spacingXL's hash is added at the end.
        return ReviewFlowListener.dpHashStep(this.spacingL, ReviewFlowListener.dpHashStep(this.spacingM, ReviewFlowListener.dpHashStep(this.spacingS, ReviewFlowListener.dpHashStep(this.spacingXS, Float.hashCode(this.spacingXXS) * 0x1F, 0x1F), 0x1F), 0x1F), 0x1F) + Float.hashCode(this.spacingXL);
    }

    @Override
    public final String toString() {
        return "Dimensions(spacingXXS=" + dpString(this.spacingXXS) + ", spacingXS=" + dpString(this.spacingXS) + ", spacingS=" + dpString(this.spacingS) + ", spacingM=" + dpString(this.spacingM) + ", spacingL=" + dpString(this.spacingL) + ", spacingXL=" + dpString(this.spacingXL) + ")";
    }
}
