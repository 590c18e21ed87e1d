/*
 * Both aliases resolve to ProgressListener, so a value of one type is a value of the others.
 */
package at.calnoren.presentation.progress

// Other names under which the code asks for the progress classes.

typealias ProgressIndicator = ProgressListener

typealias ProgressHandler = ProgressListener
