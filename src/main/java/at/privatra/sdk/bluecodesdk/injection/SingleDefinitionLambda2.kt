/*
 * Both branches build a fresh object on each call and never read the second argument. Only variant
 * 0 uses the first one, as a Koin Scope that holds an Android context.
 */
package at.privatra.sdk.bluecodesdk.injection

import at.calnoren.data.repo.GeolocationCountryRepositoryImpl

import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/**
 * Koin definition: variant 0 provides the SDK's UI shared preferences,
 * any other variant a [GeolocationCountryRepositoryImpl].
 */
class SingleDefinitionLambda2(@JvmField val variant: Int) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (this.variant) {
            0 -> {
                val scope = first as Scope
                val context = scope.androidContext()
                // Mode 0 is Context.MODE_PRIVATE. Android hands back the same SharedPreferences
                // object for a given file name within the process.
                return context.getSharedPreferences("at.privatra.sdk.ui.BCUiSharedPreferences", 0)
            }
            else -> {
                val geolocationCountryRepositoryImpl = GeolocationCountryRepositoryImpl()

                return geolocationCountryRepositoryImpl
            }
        }
    }
}
