/*
 * Both aliases name CancellableSingle with the same type parameter, so they are interchangeable.
 */
package at.calnoren.utils.async

// Other names under which the code runs a block off the main thread.

typealias Async<T> = CancellableSingle<T>

typealias AsyncTask<T> = CancellableSingle<T>
