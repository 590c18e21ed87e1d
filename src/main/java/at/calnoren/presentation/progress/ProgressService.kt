/*
 * ProgressService and ProgressDisplay are one type, so either name can be used anywhere.
 */
package at.calnoren.presentation.progress

typealias ProgressService = ProgressDisplay
