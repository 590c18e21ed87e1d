/*
 * Wraps a native guidance hint created from a style, text and optional anchor, reading its style
 * and text back from the native object.
 */
package com.belritra.datacapture.core.internal.sdk.ui.hint

import com.belritra.datacapture.core.internal.module.ui.NativeGuidanceHint
import com.belritra.datacapture.core.internal.module.ui.NativeGuidanceHintAnchor
import com.belritra.datacapture.core.internal.module.ui.NativeGuidanceHintStyle
import com.belritra.datacapture.core.internal.module.ui.NativeHintStyle

internal inline class GuidanceHint private constructor(val native: NativeGuidanceHint) {

    /**
     * Without an anchor, the hint is placed above the view finder.
     */
    constructor(
        style: NativeGuidanceHintStyle,
        text: String
    ) : this(
        NativeGuidanceHint.create(
            style,
            text,
            NativeGuidanceHintAnchor.ABOVE_VIEW_FINDER
        )
    )

    constructor(
        style: NativeGuidanceHintStyle,
        text: String,
        anchor: NativeGuidanceHintAnchor
    ) : this(
        NativeGuidanceHint.create(style, text, anchor)
    )

    /**
     * Both getters read the native hint on each access rather than caching.
     */
    val hintStyle: NativeHintStyle
        get() = native.hintStyle

    val text: String
        get() = native.text
}
