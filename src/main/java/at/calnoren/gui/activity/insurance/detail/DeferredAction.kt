/*
 * Packs two deferred jobs into one zero-argument function object, chosen by caseId. Case 0
 * launches an insurance job in the details view model's scope. Any other id builds a map from each
 * alternative JSON name of a serial descriptor's elements to that element's index. The result is
 * typed Any: Unit for case 0 and a Map<String, Int> otherwise, so the consumer must know the case
 * in order to cast it. The file-level suppression gives access to internal kotlinx.serialization
 * members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package at.calnoren.gui.activity.insurance.detail

import androidx.lifecycle.viewModelScope
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.internal.JsonException
import kotlinx.serialization.json.internal.u

/**
 * Shared zero-argument callback; [caseId] selects the action and
 * [first]/[second] hold its captured values.
 */
@OptIn(ExperimentalSerializationApi::class)
class DeferredAction(val caseId: Int, val first: Any, val second: Any) : () -> Any {
    override fun invoke(): Any {
        when (caseId) {
            0 -> {
                // first and second must hold the types this case expects; any other case id or
                // type pair throws ClassCastException on these casts.
                val viewModel = first as InsuranceDetailsViewModel
                val insurance = second as MPCInsurance
                // The job gets the view model, the insurance and null; running in viewModelScope
                // ties its lifetime to the view model.
                viewModel.viewModelScope.launch(block = InsuranceDetailsViewModel.InsuranceJob(viewModel, insurance, null))
                return Unit
            }

            else -> {
                // Maps every alternative JSON name of the descriptor's elements to the element index
                val descriptor = first as SerialDescriptor
                val json = second as Json
                // LinkedHashMap keeps the names in element order.
                val namesMap: MutableMap<String, Int> = LinkedHashMap()
                u.d(descriptor, json)
                for (index in 0 until descriptor.elementsCount) {
                    // Only elements carrying exactly one JsonNames annotation count; singleOrNull
                    // gives null for zero or several, so those elements are skipped.
                    descriptor.getElementAnnotations(index).filterIsInstance<JsonNames>().singleOrNull()?.names?.forEach { name ->
                        val entity = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
                        // Names must be unique across elements, e.g. if "id" is listed on element
                        // 0 and again on element 2, element 2 throws here.
                        if (namesMap.containsKey(name)) {
                            throw JsonException(
                                "The suggested name '" + name + "' for " + entity + " " + descriptor.getElementName(index) +
                                    " is already one of the names for " + entity + " " +
                                    descriptor.getElementName(namesMap.getValue(name)) + " in " + descriptor
                            )
                        }
                        namesMap[name] = index
                    }
                }
                // With no alternative names at all, the shared empty map is returned instead of
                // the mutable one.
                return if (namesMap.isEmpty()) emptyMap<String, Int>() else namesMap
            }
        }
    }
}
