/*
 * Carries the outcome of a payment, its three display texts, a tipping string and the sound and
 * animation flags to the screen that shows the result, and can be passed between Android
 * components as a Parcelable. Values are set once through the constructor and only read
 * afterwards. writeToParcel and the Parcel constructor must keep the same field order: the state
 * as its enum name, the top, center and bottom texts, one byte for each flag, then tipping.
 */
package at.privatra.sdk.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bundles all information for a showDone to be displayed
 */

class BCPaymentDone implements Parcelable {

    private BCUIState state;

    private String topText;

    private String centerText;

    private String bottomText;

    private String tipping;

    private boolean playSound;

    private boolean animated;

    protected BCPaymentDone() {

    }

    private BCPaymentDone(Parcel in) {
        // Restores the enum from the name written by writeToParcel, so renaming a constant breaks
        // parcels written before the rename.
        this.state = BCUIState.valueOf(in.readString());
        this.topText = in.readString();
        this.centerText = in.readString();
        this.bottomText = in.readString();
        // Flags are written as 1 or 0, and any nonzero byte reads back as true.
        this.playSound = in.readByte() != 0;
        this.animated = in.readByte() != 0;
        this.tipping = in.readString();
    }

    public static final Parcelable.Creator<BCPaymentDone> CREATOR = new Parcelable.Creator<BCPaymentDone>() {
        @Override
        public BCPaymentDone createFromParcel(Parcel in) {
            return new BCPaymentDone(in);
        }

        @Override
        public BCPaymentDone[] newArray(int size) {
            return new BCPaymentDone[size];
        }
    };
    /**
     * constructor for showDone dialog model
     */
    protected BCPaymentDone(BCUIState state, String topText, String centerText, String tipping, String bottomText,
                            boolean playSound, boolean animated) {
        // The signature takes tipping before bottomText, unlike the parcel order, so positional
        // callers must follow the signature.
        this.state = state;
        this.topText = topText;
        this.centerText = centerText;
        this.bottomText = bottomText;
        this.tipping = tipping;
        this.playSound = playSound;
        this.animated = animated;
    }

    protected final BCUIState getState() {
        return state;
    }

    protected final String getTopText() {
        return topText;
    }

    protected final String getCenterText() {
        return centerText;
    }

    protected final String getBottomText() {
        return bottomText;
    }

    protected final String getTipping() {
        return tipping;
    }

    protected final boolean isPlaySound() {
        return playSound;
    }

    protected final boolean isAnimated() {
        return animated;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The state must be non-null here because name() is called on it.
        dest.writeString(state.name());
        dest.writeString(topText);
        dest.writeString(centerText);
        dest.writeString(bottomText);
        dest.writeByte((byte) (playSound ? 1 : 0));
        dest.writeByte((byte) (animated ? 1 : 0));
        dest.writeString(tipping);
    }

    protected enum BCUIState {

        SUCCESS, ERROR, CANCELED
    }

}
