/*
 * Dispatches on caseId. 0 forwards the argument as the fragment's loading state, 1 sets the
 * receiver's k to true and ignores the argument, and any other id walks the receiver's map e.
 */
package at.calnoren.gui.activity.card.detail.fragments

class SerializerDispatchLambda(@JvmField val receiver: Any, @JvmField val caseId: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when(this.caseId) {
            0 -> {
                val fragment = this.receiver as CardDetailsFragment
                fragment.progressHandler.setLoading(p1 as Boolean)
                return Unit
            }
            1 -> {
                val cache = this.receiver as coil.disk.b
                cache.k = true
                return Unit
            }
            else -> {
                val serializer = this.receiver as kotlinx.serialization.h
                val builder = p1 as kotlinx.serialization.descriptors.a
                for (entry in serializer.e.entries) {
                    // A key that is not a String, or a value of another type, throws
                    // ClassCastException; entries are passed on in the map's iteration order.
                    builder.a(entry.key as String, (entry.value as kotlinx.serialization.d).descriptor)
                }
                return Unit
            }
        }
    }
}
