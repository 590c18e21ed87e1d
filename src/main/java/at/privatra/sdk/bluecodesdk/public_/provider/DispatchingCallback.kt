package at.privatra.sdk.bluecodesdk.public_.provider

import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.privatra.sdk.bluecodesdk.business.models.BCUiLocationPermissionError
import at.calnoren.mpccore.local.database.schema.SecurityExtensionDescriptionQueries
import at.calnoren.presentation.message.MessageContent
import at.calnoren.presentation.message.MessageRequestHandler
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.TripleSerializer

/**
 * Single-argument callback whose behaviour is selected by [kind]:
 * 0 reports a location permission error, 1 runs a security extension description query step
 * with the captured string, 2 hands a message to a message handler, anything else builds
 * the descriptor of a triple serializer.
 */
class DispatchingCallback(
    val payload: Any,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * No cast is checked against kind. A payload or argument of the wrong type throws
     * ClassCastException only when the callback is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? = when (kind) {
        // The argument is ignored. The result is whatever onError returns, which is Unit.
        0 -> {
            val onError = payload as (BCUiError) -> Unit
            onError(BCUiLocationPermissionError)
        }
        1 -> SecurityExtensionDescriptionQueries.processWithKey(
            payload as String,
            argument as app.cash.sqldelight.db.e
        )
        // Unit is returned explicitly, so the result does not depend on what show returns.
        2 -> {
            val handler = payload as MessageRequestHandler
            val content = argument as MessageContent
            handler.show(content)
            Unit
        }
        else -> {
            val serializer = payload as TripleSerializer<*, *, *>
            val classSerialDescriptorBuilder = argument as ClassSerialDescriptorBuilder
            // The call order sets the element indices: first is 0, second is 1, third is 2.
            classSerialDescriptorBuilder.element("first", serializer.aSerializer.descriptor)
            classSerialDescriptorBuilder.element("second", serializer.bSerializer.descriptor)
            classSerialDescriptorBuilder.element("third", serializer.cSerializer.descriptor)
        }
    }
}
