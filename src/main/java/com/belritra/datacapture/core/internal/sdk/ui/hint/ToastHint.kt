/*
 * Wraps a native toast hint without storing anything of its own: each property read goes to the
 * native object, and the extra constructors build that object through the native factory.
 */
package com.belritra.datacapture.core.internal.sdk.ui.hint

import com.belritra.datacapture.core.internal.module.ui.NativeHintStyle
import com.belritra.datacapture.core.internal.module.ui.NativeToastHint
import com.belritra.datacapture.core.internal.module.ui.NativeToastHintStyle
import kotlin.jvm.JvmInline

@JvmInline
value class ToastHint(val native: NativeToastHint) {

    val hintStyle: NativeHintStyle
        get() = native.getHintStyle()

    val text: String
        get() = native.getText()

    /**
     * Same as the three-argument form, with an empty tag.
     */
    constructor(style: NativeToastHintStyle, text: String) : this(NativeToastHint.create(style, text, ""))

    constructor(style: NativeToastHintStyle, text: String, tag: String) :
            this(NativeToastHint.create(style, text, tag))
}
