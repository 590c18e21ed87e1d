/*
 * Pins the activity's locale to the first configured SDK locale, or the default language when that
 * entry is null, while the activity is started or resumed, and returns to following the system
 * locale on pause and stop. Because resume follows start and pause precedes stop, each cycle
 * applies the locale twice and releases it twice. The lingver instance is fetched lazily on each
 * call.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.locale

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.libraries.com.yariksoffice.lingver.Lib__Lingver
import at.privatra.sdk.token.BCLanguage

internal class LocaleProvider(
    private val activity: FragmentActivity
) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        getLingver().setLocale(activity, DependencyProvider.settingsRepository.getLocales()[0] ?: BCLanguage.DEFAULT.locale)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        getLingver().setFollowSystemLocale(activity)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        getLingver().setLocale(activity, DependencyProvider.settingsRepository.getLocales()[0] ?: BCLanguage.DEFAULT.locale)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        getLingver().setFollowSystemLocale(activity)
    }

    private fun getLingver(): Lib__Lingver {
        return try {
            Lib__Lingver.getInstance()
        } catch (e: Exception) {
            // When getInstance throws, the library is initialised with the same locale and the
            // instance returned by init becomes the result of the try expression.
            Lib__Lingver.init(activity.application, DependencyProvider.settingsRepository.getLocales()[0] ?: BCLanguage.DEFAULT.locale)
        }
    }
}
