/*
 * kind 0 chooses a location provider: LocationGoogle when Play services reports SUCCESS, otherwise
 * LocationAndroid. kind 1 builds FileAccessTokenUseCaseImpl with the HTTP client bound to the
 * HttpClientPublicImages qualifier. Other kinds form a fold step that keeps the first
 * ThreadContextElement in a coroutine context.
 */
package at.calnoren.di

import android.app.Application
import at.calnoren.mpccore.remote.httpclient.FileAccessTokenUseCaseImpl
import at.calnoren.utils.location.LocationAndroid
import at.calnoren.utils.location.LocationGoogle
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import io.ktor.client.HttpClient
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

class SingletonDefinitions(val kind: Int) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (kind) {
            0 -> {
                val scope = p1 as Scope
                val context = scope.get<Application>()
                val availability = GoogleApiAvailability.getInstance()
                // Any result other than SUCCESS, such as services missing, outdated or disabled,
                // falls back to LocationAndroid.
                if (availability.isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) ==
                    ConnectionResult.SUCCESS
                )
                    LocationGoogle(context).apply {
                        this.locationClient = com.google.android.gms.location.f.a(context)
                    }
                else
                    LocationAndroid(context)
            }
            1 -> {
                val scope = p1 as Scope
                val client = scope.get<HttpClient>(StringQualifier("HttpClientPublicImages"))
                val useCase = FileAccessTokenUseCaseImpl()
                // The client is set as a property after construction, before the use case is
                // returned.
                useCase.httpClient = client
                useCase
            }
            else -> {
                // Keeps the first ThreadContextElement met while folding a coroutine context
                var found = p1 as ThreadContextElement<*>?
                val element = p2 as CoroutineContext.Element
                // Once found is non-null, later elements are ignored. Folding over Job, A and B,
                // where A and B are thread elements, gives A.
                if (found == null) {
                    found = element as? ThreadContextElement<*>
                }
                found
            }
        }
}
