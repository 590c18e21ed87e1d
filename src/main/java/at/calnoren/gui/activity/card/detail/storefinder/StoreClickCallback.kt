/*
 * A single-method interface, so Kotlin callers can pass a lambda that takes the tapped store.
 */
package at.calnoren.gui.activity.card.detail.storefinder

import at.calnoren.mpccore.repo.models.MPCRetailerStore

/**
 * What a store row does when it is tapped (the store finder binding passes the row's store).
 */
fun interface StoreClickCallback {
    fun invoke(store: MPCRetailerStore)
}
