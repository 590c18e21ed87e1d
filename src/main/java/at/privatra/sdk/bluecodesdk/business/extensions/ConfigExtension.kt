/*
 * Pairs a mutable setting with the action that applies it. Implementers supply both value and
 * execute.
 */
package at.privatra.sdk.bluecodesdk.business.extensions

/**
 * A setting of the SDK's config that takes effect through execute.
 */
interface ConfigExtension<T> {
    var value: T

    fun execute()

    /**
     * The value is stored before execute runs, so execute always sees the new value.
     */
    fun setAndExecute(value: T) {
        this.value = value
        execute()
    }
}
