package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable

/**
 * The BCOverlay is an overlay defined by title, body, display strategy, type, buttons and workflow.
 *
 * @param title The overlay title
 * @param body The overlay body
 * @param displayStrategy The [BCOverlayDisplayStrategy] used to display the overlay
 * @param displayStrategyAppearanceDelay The appearance delay for the display strategy
 * @param type The [BCOverlayType] of the overlay
 * @param primaryButton The primary button of an overlay
 * @param secondaryButton The secondary button of an overlay
 * @param workflow The [BCOverlayWorkflowType] for the workflow overlay
 */
public data class BCOverlay(
    public val title: String?,
    public val body: String?,
    public val displayStrategy: BCOverlayDisplayStrategy? = null,
    public val displayStrategyAppearanceDelay: Int = 0,
    public val type: BCOverlayType?,
    public val primaryButton: BCOverlayButton? = null,
    public val secondaryButton: BCOverlayButton? = null,
    public val workflow: BCOverlayWorkflowType? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel layout: title, body, then each nullable parcelable field as an int flag (0 absent, 1
     * present) followed by its payload when present. The order here must match createFromParcel
     * exactly. Otherwise every later field is read from the wrong offset.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(body)
        // Flagged because the nested writeToParcel cannot encode a null itself. writeString
        // handles null strings natively.
        if (displayStrategy == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            displayStrategy.writeToParcel(dest, flags)
        }
        // Written unconditionally because it is a non-null Int, so no presence flag precedes it.
        dest.writeInt(displayStrategyAppearanceDelay)
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            type.writeToParcel(dest, flags)
        }
        if (primaryButton == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            primaryButton.writeToParcel(dest, flags)
        }
        if (secondaryButton == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            secondaryButton.writeToParcel(dest, flags)
        }
        if (workflow == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            workflow.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<BCOverlay> = object : Parcelable.Creator<BCOverlay> {

            // Reads fields in the same order writeToParcel wrote them. Each flag must be consumed
            // before the nested CREATOR runs, so that it starts at its own payload.
            override fun createFromParcel(parcel: Parcel): BCOverlay {
                return BCOverlay(
                    title = parcel.readString(),
                    body = parcel.readString(),
                    displayStrategy = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The nested creator consumes exactly the bytes its writeToParcel wrote,
                        // leaving the parcel at the delay int.
                        BCOverlayDisplayStrategy.CREATOR.createFromParcel(parcel)
                    },
                    displayStrategyAppearanceDelay = parcel.readInt(),
                    type = if (parcel.readInt() == 0) null else BCOverlayType.CREATOR.createFromParcel(parcel),
                    primaryButton = if (parcel.readInt() == 0) null else BCOverlayButton.CREATOR.createFromParcel(parcel),
                    secondaryButton = if (parcel.readInt() == 0) null else BCOverlayButton.CREATOR.createFromParcel(parcel),
                    workflow = if (parcel.readInt() != 0) BCOverlayWorkflowType.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<BCOverlay?> {
                return arrayOfNulls(size)
            }
        }
    }
}
