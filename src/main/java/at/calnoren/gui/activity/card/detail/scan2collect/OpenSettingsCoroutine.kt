package at.calnoren.gui.activity.card.detail.scan2collect

/**
 * A new Any is sent per call; collectors react to the signal itself.
 */
internal suspend fun openSettingsCoroutine(vm:Scan2CollectViewModel) {
    vm.pauseSignals.emit(Any())
}
