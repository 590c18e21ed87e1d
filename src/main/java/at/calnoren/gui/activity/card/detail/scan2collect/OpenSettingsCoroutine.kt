/*
 * Emits a bare signal on the view model's pauseSignals flow, either directly or through a
 * suspend-block class that ignores its scope and completion arguments.
 */
package at.calnoren.gui.activity.card.detail.scan2collect

internal suspend fun openSettingsCoroutine(vm:Scan2CollectViewModel) {
    vm.pauseSignals.emit(Any())
}

/** The scan button's coroutine, as the Scan2Collect binding starts it. */
class OpenSettingsCoroutine(
    private val viewModel: Scan2CollectViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = openSettingsCoroutine(viewModel)
}
