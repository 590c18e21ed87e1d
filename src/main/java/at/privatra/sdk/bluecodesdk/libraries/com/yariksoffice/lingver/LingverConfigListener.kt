/*
 * Kind decides how first and second are cast, so a listener built with the wrong kind or arguments
 * fails with ClassCastException on its first call; kind 0 returns Unit, and every other kind
 * returns whatever mapCursor yields.
 */
package at.privatra.sdk.bluecodesdk.libraries.com.yariksoffice.lingver

import android.app.Application
import android.content.res.Configuration

import app.cash.sqldelight.db.c

import at.calnoren.mpccore.local.database.schema.CardTypeQueries

import kotlin.jvm.functions.x

/**
 * Shared callback: kind 0 reacts to configuration changes for a [Lib__Lingver] instance,
 * any other kind maps a cursor row through [CardTypeQueries].
 */
class LingverConfigListener(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val lingver = first as Lib__Lingver
                val application = second as Application
                val newConfig = value as Configuration
                val delegate = lingver.updateLocaleDelegate
                // The new configuration's locale is recorded before the store is checked, so a
                // store following the system persists and applies it, while any other store's
                // saved locale overrides the system change.
                lingver.currentLocale = newConfig.getLocaleCompat()
                val store = lingver.lingverLocaleStore
                if (store.isFollowingSystemLocale()) {
                    val locale = lingver.currentLocale
                    store.persistLocale(locale)
                    delegate.applyLocale(application, locale)
                } else {
                    delegate.applyLocale(application, store.getLocale())
                }
                return Unit
            }
            else -> return CardTypeQueries.mapCursor(first as x<*>, second as CardTypeQueries, value as c)
        }
    }
}
