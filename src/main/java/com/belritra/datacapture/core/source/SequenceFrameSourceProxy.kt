package com.belritra.datacapture.core.source

import com.belritra.datacapture.core.common.async.Callback
import com.belritra.datacapture.core.internal.module.source.NativeFrameSource
import com.belritra.datacapture.core.internal.sdk.common.async.NativeWrappedFuture
import com.belritra.datacapture.core.internal.sdk.extensions.andThen
import com.belritra.datacapture.core.internal.sdk.source.NativeFrameDataGeneratorFrameSource
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

/**
 * Proxy for the native frame source that generates its frames as a sequence.
 */
@ProxyAdapter(NativeFrameDataGeneratorFrameSource::class)
internal interface SequenceFrameSourceProxy {

    /**
     * Native generator source that the proxied properties and functions here are bound to.
     */
    @NativeImpl
    fun _impl(): NativeFrameDataGeneratorFrameSource

    /**
     * The frame source state which the frame source should be in.
     */
    @get:ProxyFunction(property = "desiredState")
    val desiredState: FrameSourceState

    /**
     * The current state of frame source.
     */
    @get:ProxyFunction(property = "currentState")
    val currentState: FrameSourceState

    /**
     * Switches to the desired state.
     */
    @ProxyFunction(nativeName = "switchToDesiredStateAsyncAndroid")
    fun _switchToDesiredState(state: FrameSourceState): NativeWrappedFuture

    /**
     * Switches to the desired state.
     *
     * @param desiredState - The desired state.
     * @param callback - the completion callback.
     */
    fun switchToDesiredState(
        desiredState: FrameSourceState,
        callback: Callback<in Boolean>?
    ) {
        // The native switch returns a future rather than blocking; andThen hands its Boolean
        // result to callback, which may be null.
        _switchToDesiredState(desiredState).andThen(callback)
    }

    /**
     * Gives the native object as the general NativeFrameSource type rather than the generator
     * type.
     */
    @NativeImpl
    fun _frameSourceImpl(): NativeFrameSource
}
