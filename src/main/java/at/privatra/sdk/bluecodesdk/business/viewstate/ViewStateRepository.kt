/*
 * Tracks each view's focus state in a map keyed by view id and recomputes isVisible from that map
 * on every update. mainWebViewIsReadyAndVisible combines isVisible with the web view's ready flag
 * into a state flow. That flow is shared eagerly in ioScope and starts at false.
 */
package at.privatra.sdk.bluecodesdk.business.viewstate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Whether the SDK's views are on screen (focused) or paused, and whether the main web view is
 * ready; deep links and pending work wait for both.
 */
class ViewStateRepository(ioScope: CoroutineScope) {

    enum class ViewState { FOCUSED, NOT_FOCUSED, PAUSED }

    /**
     * The map is replaced as a whole on each update and never mutated, so the state flow sees a
     * new map and emits.
     */
    private val viewStates = MutableStateFlow<Map<Int, ViewState>>(emptyMap())

    /** True while at least one of the SDK's views is focused. */
    val isVisible = MutableStateFlow(false)

    /** Set when the main web view subscribed to the bridge's events, cleared for a new bridge. */
    val mainWebViewIsReady = MutableStateFlow(false)

    /**
     * Started eagerly, this collects from construction until ioScope is cancelled, and reads false
     * until the first combined value arrives.
     */
    val mainWebViewIsReadyAndVisible: StateFlow<Boolean> =
        combine(mainWebViewIsReady, isVisible, ReadyAndVisibleCombiner()::combine)
            .stateIn(ioScope, SharingStarted.Eagerly, false)

    /** Set once the PIN view of the web UI was shown. */
    var pinViewDidMount = false

    fun updateViewState(viewId: Int, state: ViewState) {
        // Adding a pair replaces any earlier state for the same id, so a view keeps only its
        // latest state. Ids are never removed.
        viewStates.value = viewStates.value + (viewId to state)
        // Example: states {1: PAUSED, 2: FOCUSED} make this true; once view 2 reports NOT_FOCUSED
        // it turns false.
        isVisible.value = viewStates.value.values.any { it == ViewState.FOCUSED }
    }

    /** Whether the view with this id is focused. */
    fun getViewState(viewId: Int): Flow<Boolean> =
        viewStates.map { it[viewId] == ViewState.FOCUSED }.distinctUntilChanged()
}
