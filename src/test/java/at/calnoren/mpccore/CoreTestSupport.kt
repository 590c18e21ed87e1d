/*
 * Brings the core up against the stubserver Backend for a test and takes it down again. start runs
 * the local initializer and configures the core when needed. To configure it, start builds a
 * RemoteConfig aimed at the backend's base URL, wraps it in a RepoConfig, publishes that through
 * RepoConfigHolder and initialises the repo. start then always resets the repo and the backend's
 * clock and token lifetime. stop resets the repo again. signIn and waitFor are meant for use after
 * start: signIn repeats a first app start and returns the backend's matching User, and waitFor
 * polls for effects of background work.
 */
package at.calnoren.mpccore

import at.calnoren.mobilepocket.R
import at.calnoren.mpccore.local.LocalInitializer
import at.calnoren.mpccore.local.config.LocalConfig
import at.calnoren.mpccore.remote.config.RemoteConfig
import at.calnoren.mpccore.remote.models.MPCEnvironment
import at.calnoren.mpccore.repo.authentication.LoginCredentials
import at.calnoren.mpccore.repo.config.RepoConfig
import at.calnoren.mpccore.repo.di.RepoConfigHolder
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCLogLevel
import org.robolectric.RuntimeEnvironment
import stubserver.Backend
import stubserver.User

/**
 * Starts the core against the backend stand-in as the app's start (initMpcCore) does. The core's
 * Koin applications and service locators are process-wide, so they are configured once; each test
 * begins and ends with a reset core. The core's tests run in a Robolectric sandbox of their own
 * (native graphics), apart from tests that replace parts of the core.
 */
object CoreTestSupport {
    /**
     * One Backend per process, started on first use and handed to every caller; start only puts
     * back its clock offset and token lifetime.
     */
    val backend: Backend by lazy { Backend.start() }
    /**
     * The RepoConfig that start last installed, kept so it can be compared by identity with the
     * one the holder now publishes.
     */
    private var config: RepoConfig? = null

    fun start(): Backend {
        val app = RuntimeEnvironment.getApplication()
        // What the manifest's AndroidX Startup provider does when the app process starts (its
        // AppInitializer runs each initializer once per process, and each test has a new app).
        LocalInitializer().create(app)
        // (again when another test has configured the core with a backend of its own)
        if (config == null || runCatching { RepoConfigHolder.config !== config }.getOrDefault(true)) {
            val remoteConfig = RemoteConfig(
                RemoteConfig.Builder(app.getString(R.string.bss_version), app.getString(R.string.bss_apptype), app.getString(R.string.bss_salt))
                    .apply { environment = MPCEnvironment.Custom(backend.baseUrl) })
            val config = RepoConfig(RepoConfig.Builder(remoteConfig, LocalConfig(), MPCLogLevel.DEBUG))
            RepoConfigHolder.config = config
            RepoKoinComponent.mpcRepo.value.initialize(config)
            this.config = config
        }
        // Runs on every start, whether or not the core was just configured, so a test never
        // inherits a session, terms or elements from an earlier one.
        RepoKoinComponent.mpcRepo.value.reset()
        // Tests may shift the backend's clock or shorten token lifetimes; these lines restore no
        // offset and a 3600 s (one hour) lifetime.
        backend.clockOffsetSeconds = 0
        backend.accessTokenLifetimeSeconds = 3600
        return backend
    }

    fun stop() = RepoKoinComponent.mpcRepo.value.reset()

    /** Terms accepted on this device, then an anonymous login: the app's first start. */
    suspend fun signIn(): User {
        RepoKoinComponent.termsAndConditionsRepo.value.accept(3, 2)
        RepoKoinComponent.authenticationRepo.value.login(LoginCredentials.AnonymousCredentials())
        // The newest mobile client on the backend is taken as the one this login registered; its
        // userId selects the User. The !! throws if that client has no user, and getValue throws
        // if no user has that id.
        return backend.users.getValue(backend.mobileClients.values.last().userId!!)
    }

    /** Waits for work that the core runs in the background. */
    fun waitFor(ms: Long = 10000, condition: () -> Boolean): Boolean {
        // Polls every 20 ms until the deadline and checks once more after it, so a condition that
        // turns true during the last sleep still counts; a timeout returns false rather than
        // throwing.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            if (condition()) return true
            Thread.sleep(20)
        }
        return condition()
    }
}
