/*
 * Holds the locale in a store and applies it through a delegate. init must run once, before
 * getInstance. It seeds an in-memory store, so the choice lasts only for the process. It then
 * registers callbacks: every new activity gets the stored locale and a reloaded title, and every
 * configuration change refreshes the cached system locale. setLocale pins one locale, while
 * setFollowSystemLocale tracks the system's from then on.
 */
package at.privatra.sdk.bluecodesdk.libraries.com.yariksoffice.lingver

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import at.privatra.sdk.bluecodesdk.libraries.com.yariksoffice.lingver.store.Lib__LingverInMemoryLocaleStore
import at.privatra.sdk.bluecodesdk.libraries.com.yariksoffice.lingver.store.Lib__LingverLocaleStore
import java.util.Locale

/**
 * Keeps the app in a chosen language, or in the system's: the locale is applied to every new
 * activity and again after each configuration change.
 */
class Lib__Lingver private constructor(
    internal val store: Lib__LingverLocaleStore,
    internal val delegate: Lib__LingverUpdateLocaleDelegate,
) {
    /** The system's locale, as the last configuration reported it. */
    private var systemLocale: Locale = Locale.getDefault()

    val locale: Locale get() = store.getLocale()

    fun setLocale(context: Context, locale: Locale) {
        // The follow flag is cleared first, so later configuration changes no longer overwrite the
        // chosen locale.
        store.setFollowSystemLocale(false)
        store.persistLocale(locale)
        delegate.applyLocale(context, locale)
    }

    fun setFollowSystemLocale(context: Context) {
        store.setFollowSystemLocale(true)
        // Uses the cached value, which is the process default until the first configuration change
        // updates it.
        store.persistLocale(systemLocale)
        delegate.applyLocale(context, systemLocale)
    }

    private fun onConfigurationChanged(application: Application, newConfig: Configuration) {
        // Cached on every change, even while a fixed locale is chosen, so a later switch to
        // following the system picks up the current value.
        systemLocale = getLocaleCompat(newConfig)
        if (store.isFollowingSystemLocale()) {
            store.persistLocale(systemLocale)
        }
        // The stored locale is reapplied after every change because the new configuration may
        // carry another locale. Example: with German chosen and the system switching to French,
        // systemLocale becomes French but German is applied.
        delegate.applyLocale(application, store.getLocale())
    }

    companion object {
        private var instance: Lib__Lingver? = null

        fun getInstance(): Lib__Lingver = instance ?: throw IllegalStateException("Lingver should be initialized first")

        fun init(application: Application, defaultLocale: Locale): Lib__Lingver {
            // A second init throws IllegalStateException before any duplicate callbacks are
            // registered.
            check(instance == null) { "Already initialized" }
            val lingver = Lib__Lingver(Lib__LingverInMemoryLocaleStore().apply { persistLocale(defaultLocale) },
                Lib__LingverUpdateLocaleDelegate())
            instance = lingver
            application.registerActivityLifecycleCallbacks(Lib__LingverActivityLifecycleCallbacks { activity ->
                lingver.delegate.applyLocale(activity, lingver.store.getLocale())
                activity.resetTitle()
            })
            application.registerComponentCallbacks(Lib__LingverApplicationCallbacks { lingver.onConfigurationChanged(application, it) })
            // Applied to the application at once, so its resources use the default locale before
            // any activity starts.
            lingver.delegate.applyLocale(application, defaultLocale)
            return lingver
        }
    }
}

internal fun getLocaleCompat(configuration: Configuration): Locale =
    if (isAtLeastSdkVersion(Build.VERSION_CODES.N)) configuration.locales[0] else @Suppress("DEPRECATION") configuration.locale

internal fun isAtLeastSdkVersion(versionCode: Int) = Build.VERSION.SDK_INT >= versionCode

/**
 * Reloads the activity's title from its manifest label, so it shows in the applied locale.
 */
internal fun Activity.resetTitle() {
    try {
        val info = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
        // labelRes is 0 when the manifest gives no label resource, and then the title is left as
        // it is.
        if (info.labelRes != 0) {
            setTitle(info.labelRes)
        }
    } catch (e: PackageManager.NameNotFoundException) {
        // An activity without a manifest entry keeps its title.
    }
}
