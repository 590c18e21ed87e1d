package at.calnoren.widget.ui.utils;

import androidx.compose.runtime.Immutable;
import androidx.compose.ui.unit.Dp;

import unnamed.HashCombiner;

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

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof Dimensions)) {
            return false;
        }
        // equals and hashCode must cover the same six fields. Any field added here must also go
        // into hashCode.
        if(!Dp.equals_impl0(this.spacingXXS, ((Dimensions)other).spacingXXS)) {
            return false;
        }
        if(!Dp.equals_impl0(this.spacingXS, ((Dimensions)other).spacingXS)) {
            return false;
        }
        if(!Dp.equals_impl0(this.spacingS, ((Dimensions)other).spacingS)) {
            return false;
        }
        if(!Dp.equals_impl0(this.spacingM, ((Dimensions)other).spacingM)) {
            return false;
        }
        if(!Dp.equals_impl0(this.spacingL, ((Dimensions)other).spacingL)) {
            return false;
        }
        return Dp.equals_impl0(this.spacingXL, ((Dimensions)other).spacingXL);
    }

    @Override
    public final int hashCode() {
        // Folds XXS, XS, S, M and L in that order with multiplier 0x1F (31), then adds the hash of
        // XL last.
        return HashCombiner.combine(this.spacingL, HashCombiner.combine(this.spacingM, HashCombiner.combine(this.spacingS, HashCombiner.combine(this.spacingXS, Dp.hashCode_impl(this.spacingXXS) * 0x1F, 0x1F), 0x1F), 0x1F), 0x1F) + Dp.hashCode_impl(this.spacingXL);
    }

    @Override
    public final String toString() {
        return "Dimensions(spacingXXS=" + Dp.toString_impl(this.spacingXXS) + ", spacingXS=" + Dp.toString_impl(this.spacingXS) + ", spacingS=" + Dp.toString_impl(this.spacingS) + ", spacingM=" + Dp.toString_impl(this.spacingM) + ", spacingL=" + Dp.toString_impl(this.spacingL) + ", spacingXL=" + Dp.toString_impl(this.spacingXL) + ")";
    }
}
