/*
 * Holds the chosen locale and the follow-system flag in plain fields only, so nothing outlives the
 * instance; the locale starts as the default at construction and following starts off.
 */
package at.privatra.sdk.bluecodesdk.libraries.com.yariksoffice.lingver.store

import java.util.Locale

class Lib__LingverInMemoryLocaleStore : Lib__LingverLocaleStore {

    @JvmField
    var followingSystemLocale: Boolean = false

    @JvmField
    var locale: Locale = Locale.getDefault()

    override fun getLocale(): Locale {
        return locale
    }

    override fun isFollowingSystemLocale(): Boolean {
        return followingSystemLocale
    }

    override fun persistLocale(locale: Locale) {
        this.locale = locale
    }

    override fun setFollowSystemLocale(value: Boolean) {
        followingSystemLocale = value
    }
}
