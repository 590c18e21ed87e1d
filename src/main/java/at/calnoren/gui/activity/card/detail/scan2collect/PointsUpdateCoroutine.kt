/*
 * Pushes a points count onto the view model's pointsUpdates flow.
 */
package at.calnoren.gui.activity.card.detail.scan2collect

internal suspend fun pointsUpdateCoroutine(vm:Scan2CollectViewModel,points:Int) {
	vm.pointsUpdates.emit(points)
}
