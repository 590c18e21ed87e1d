/*
 * Starts the whole app process: on creation the application object wires dependency injection,
 * configures the MPC core, moves data from the older BssBase layer into the core when needed, and
 * then brings up analytics, crash reporting, push, the help desk, attribution and the payment SDK.
 * State is shared through the companion object: the process-wide instance, the signature and help
 * desk flags, and helpers that other code calls once onCreate has set the instance. onCreate must
 * run before any of these helpers, because they read instance and the injected settings, and the
 * injected fields only resolve after Koin has started. The class also serves as Coil's
 * ImageLoaderFactory, building one image loader that reuses any debug network interceptors
 * onCreate set up. Nested types hold the known certificate fingerprints and the error callback for
 * the advertising id task.
 */
package at.calnoren.application

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.StrictMode

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication

import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.bluecodesdk.public_.models.BCUiConfig
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEnvironment
import at.privatra.sdk.bluecodesdk.public_.models.BCUiLanguage
import at.calnoren.analytics.AdjustAnalytics
import at.calnoren.analytics.Analytics
import at.calnoren.appupdates.AppUpdates
import at.calnoren.bssbase.BssBase
import at.calnoren.bssbase.data.BssBaseStorage
import at.calnoren.bssbase.data.BssBaseStorages
import at.calnoren.bssbase.data.BssEncryption
import at.calnoren.bssbase.data.export.BssBaseExporter
import at.calnoren.bssbase.utils.BssImageUtil
import at.calnoren.bssbase.utils.ErrorReporter
import at.calnoren.com.bumptech.glide.load.model.MPCCatalogElementHelper
import at.calnoren.data.Settings
import at.calnoren.data.db.DatabaseManager
import at.calnoren.data.db.DeleteClientLocationsTransaction
import at.calnoren.data.db.DeleteProductLocationsTransaction
import at.calnoren.data.extension.publicIdOf
import at.calnoren.data.model.entities.ItemRead
import at.calnoren.data.model.entities.ItemSeen
import at.calnoren.data.repo.CardInsuranceRepository
import at.calnoren.data.mpccoremigration.MpcCoreMigration
import at.calnoren.di.appModuleDefinitions
import at.calnoren.di.dataModuleDefinitions
import at.calnoren.di.repositoryModuleDefinitions
import at.calnoren.di.serviceModuleDefinitions
import at.calnoren.di.useCaseModuleDefinitions
import at.calnoren.di.viewModelModuleDefinitions
import at.calnoren.fcm.AppLifecycleListener
import at.calnoren.fcm.FCMMessagingService
import at.calnoren.fcm.FcmTokenManager
import at.calnoren.fcm.NotificationHelper
import at.calnoren.kotlin.getPackageInfoCompat
import at.calnoren.mobilepocket.R
import at.calnoren.mpccore.MpcCore
import at.calnoren.mpccore.HttpClientProvider
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.local.config.LocalConfig
import at.calnoren.mpccore.remote.config.RemoteConfig
import at.calnoren.mpccore.remote.models.MPCEnvironment
import at.calnoren.mpccore.repo.config.RepoConfig
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.di.RepoConfigHolder
import at.calnoren.mpccore.repo.bssbasemigration.MPCBaseExporterImpl
import at.calnoren.mpccore.repo.models.MPCCatalogElementImage
import at.calnoren.mpccore.repo.models.MPCLogLevel
import at.calnoren.utils.async.CancellableSingle
import at.calnoren.utils.privatra.PrivaTraUtil
import at.calnoren.common.image.ImageDataMapper
import at.calnoren.common.image.ImageSource
import at.calnoren.common.image.ImageUrlMapper
import at.calnoren.common.image.MPCCatalogElementImageFetcher
import at.calnoren.utils.display.ImageMemoryCacheInitializer
import at.calnoren.common.exception.ExceptionHandler
import at.calnoren.common.exception.ExceptionHandlerRegistry
import at.calnoren.utils.log.AppLogger

import co.touchlab.kermit.Logger

import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.map.Mapper

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.facebook.stetho.Stetho
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.setCustomKeys
import com.helpshift.Helpshift
import com.helpshift.HelpshiftInstallException
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.misc.TransactionManager

import io.ktor.client.engine.okhttp.OkHttpConfig

import java.security.MessageDigest
import java.sql.SQLException
import java.util.Date
import java.util.Locale

import okhttp3.OkHttpClient

import org.koin.android.ext.android.inject
import at.calnoren.widget.service.StartMonitoringCoroutine
import at.calnoren.widget.service.WidgetService
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import unnamed.DeeplinkHandler

/**
 * As a MultiDexApplication it sets up multidex before onCreate, and as ImageLoaderFactory it
 * supplies the loader that Coil's shared image loader is built from.
 */
open class MobilePocketApplication : MultiDexApplication(), ImageLoaderFactory {

    companion object {

        /**
         * Set as the first step after super.onCreate(). Reading it earlier throws
         * UninitializedPropertyAccessException, so every companion helper below must only run once
         * onCreate has begun.
         */
        @JvmStatic
        lateinit var instance: MobilePocketApplication

        /** The same instance, as the Context that most callers need. */
        @JvmStatic
        val appContext: Context
            get() = instance

        /**
         * Both flags live only in memory and start as false in each new process. isKnownSignature
         * is set by the certificate check in onCreate, and helpshiftInstalled is set once an
         * install in this process has gone through.
         */
        var isKnownSignature = false
        var helpshiftInstalled = false

        /**
         * Builds the core's configuration and initializes its repository with it. onCreate calls
         * it once at start and again after a BssBase migration has wiped the old data, so in that
         * case the core is initialized a second time on a clean state.
         */
        @JvmStatic
        fun initMpcCore(application: MobilePocketApplication) {
            val environmentUrl = application.settings.baseUrl
            // Debug builds use the base URL chosen in settings, mapped to its environment, and
            // fall back to Staging when none is stored; release builds ignore that setting.
            val environment = if (application.isDebug) {
                if (environmentUrl != null) {
                    MPCEnvironment.getEnvironmentByUrl(environmentUrl)
                } else {
                    MPCEnvironment.Staging
                }
            } else {
                // A production URL stored in the core's config replaces the built-in one.
                RepoConfig.storedProdBaseUrl(application)?.let { MPCEnvironment.getEnvironmentByUrl(it) } ?: MPCEnvironment.Prod
            }
            // Repository logging is on only in debug builds.
            val logLevel = if (application.isDebug) MPCLogLevel.DEBUG else MPCLogLevel.NONE
            // Version, app type and salt come from string resources, and the chosen environment is
            // set on the builder before the config is created from it.
            val remoteConfig = RemoteConfig.Builder(
                application.getString(R.string.bss_version),
                application.getString(R.string.bss_apptype),
                application.getString(R.string.bss_salt),
            ).apply { this.environment = environment }.let { RemoteConfig(it) }
            val repoConfig = RepoConfig(RepoConfig.Builder(remoteConfig, LocalConfig(), logLevel))
            // The holder must be filled before the repository is initialized. Later code in
            // onCreate reads the environment back from it to configure the payment SDK.
            RepoConfigHolder.config = repoConfig
            RepoKoinComponent.mpcRepo.value.initialize(repoConfig)
        }

        /**
         * Installs the help desk SDK at most once per process. On success it records the install
         * in settings, which survives restarts, and hands over the device's current push token. A
         * HelpshiftInstallException is logged and leaves helpshiftInstalled false, so a later call
         * tries again.
         */
        fun installHelpshift() {
            if (helpshiftInstalled) return

            // Install options: the notification icon, the screen orientation value 1 and the
            // notification channel the SDK posts to.
            val hsConfig: MutableMap<kotlin.String, Any> = HashMap()
            hsConfig["notificationIcon"] = R.drawable.ic_notification
            hsConfig["screenOrientation"] = 1
            hsConfig.put("notificationChannelId", "helpshift_support")

            try {
                Helpshift.install(instance, "", "", hsConfig)
                instance.settings.isHelpshiftInstalled = true

                // Register the current push token of this device with Helpshift.
                Helpshift.registerPushToken(FCMMessagingService.currentToken)
                // Set last, so it is only true when the install and the token registration both
                // returned without throwing.
                helpshiftInstalled = true
            } catch (ex: HelpshiftInstallException) {
                AppLogger.exception(ex)
            }
        }

        /**
         * Installs the help desk where its stored flag says it was installed before (a restart
         * keeps the flag, not the install), so that its pushes show, and hands it the push token.
         */
        @JvmStatic
        fun initHelpshiftPush() {
            if (!instance.settings.isHelpshiftInstalled) return
            installHelpshift()
            // The token is registered only when the install in this process succeeded. After a
            // fresh install inside installHelpshift, this passes the same token a second time.
            if (helpshiftInstalled) Helpshift.registerPushToken(FCMMessagingService.currentToken)
        }

        /** Tracks the attribution event whose token is the string resource [eventTokenResId]. */
        @JvmStatic
        fun trackAdjustEvent(eventTokenResId: Int) = AdjustAnalytics.trackEvent(eventTokenResId)

        /**
         * Reports whether the package was installed by the store whose package name is in the
         * string resource, compared ignoring case, or whether this is a debug build.
         */
        fun isInstalledByGooglePlayOrDebug(): Boolean {
            val applicationContext: Context = instance
            val appPackageName = applicationContext.packageName
            // Gets the package name of the app that installed your app
            val packageManager = applicationContext.packageManager
            val installer: kotlin.String?
            installer = if (SDK_INT >= Build.VERSION_CODES.R) {
                // From Android 11 the installer is read from InstallSourceInfo; older versions use
                // the deprecated getInstallerPackageName.
                packageManager.getInstallSourceInfo(appPackageName).installingPackageName
            } else {
                packageManager.getInstallerPackageName(appPackageName)
            }

            var installedByGooglePlay = false
            // A missing installer counts as not installed by the store, so the result then depends
            // only on the debug flag.
            if (installer != null) {
                installedByGooglePlay = installer.equals(applicationContext.getString(R.string.package_name_google_play), ignoreCase = true)
            }

            val debug = instance.isDebug
            return installedByGooglePlay || debug
        }

        /** The app's page in the store, where a user rates it. */
        @JvmStatic
        fun getMarketUrl() = "market://details?id=" + instance.packageName
    }

    /**
     * Backing value for isDebug; it stays null until isDebug is first read.
     */
    private var debugOverride: Boolean? = null

    /**
     * Resolved lazily through Koin on first access, so none of these may be touched before
     * startKoin in onCreate.
     */
    private val appUpdates: AppUpdates by inject()
    private val settingsLazy: Settings by inject()
    private val catalogRepository: CardInsuranceRepository by inject()
    private val widgetService: WidgetService by inject()

    /**
     * On first read a null override is fixed to false. Every read returns the stored value, and
     * all debug-only branches in onCreate follow it.
     */
    val isDebug: Boolean
        get() {
            if (debugOverride == null) {
                debugOverride = false
            }
            return debugOverride!!
        }

    val settings: Settings
        get() = settingsLazy


    private var chuckerInterceptor : ChuckerInterceptor? = null
    private var stethoInterceptor : StethoInterceptor? = null


    /**
     * Called by Coil when it needs its shared loader. The loader crossfades, uses the app's memory
     * cache and sends network requests through its own OkHttpClient.
     */
    final override fun newImageLoader(): ImageLoader {
      // The interceptor fields are read when the loader is built. filterNotNull drops a field that
      // is still null, so interceptors are added only if onCreate assigned them before this call.
      val interceptors = listOf(chuckerInterceptor,stethoInterceptor)
        return ImageLoader.Builder(this).apply {
            // Crossfade duration in milliseconds.
            crossfade(100)
            memoryCache(ImageMemoryCacheInitializer(this@MobilePocketApplication))
            okHttpClient(
                OkHttpClient.Builder()
                    .apply {
                        interceptors.filterNotNull().forEach {  interceptor->
                            addInterceptor(interceptor)
                        }
                    }
                    .build()
            )
            // The mappers turn image sources into data Coil can load, the fetcher loads catalog
            // element images, and the decoder adds support for animated images.
            components {
                // The mappers are raw Java types; each takes exactly the class it is added for.
                @Suppress("UNCHECKED_CAST")
                add(ImageDataMapper() as Mapper<ImageSource, Any>, ImageSource::class.java)
                @Suppress("UNCHECKED_CAST")
                add(ImageUrlMapper() as Mapper<ImageSource.Image, Any>, ImageSource.Image::class.java)
                add(MPCCatalogElementImageFetcher.Factory(this@MobilePocketApplication), MPCCatalogElementImage::class.java)
                // From Android 9 the platform ImageDecoder decodes animated images; older versions
                // fall back to Coil's GIF decoder.
                val decoder = if (SDK_INT >= Build.VERSION_CODES.P) {
                    ImageDecoderDecoder.Factory()
                } else {
                    GifDecoder.Factory()
                }
                add(decoder)
            }
        }.build()
    }

    /**
     * Order matters here. The instance and Koin come first because the injected fields and
     * companion helpers depend on them. The core must be initialized before the migration and
     * before any use of the authentication repository. The crash handler is registered last.
     */
    final override fun onCreate() {
        super.onCreate()
        instance = this

        // Loads the six module lists; every injected field resolves against these modules.
        startKoin {
            androidContext(this@MobilePocketApplication)
            modules(
                listOf(
                    module(moduleDeclaration = appModuleDefinitions),
                    module(moduleDeclaration = dataModuleDefinitions),
                    module(moduleDeclaration = repositoryModuleDefinitions),
                    module(moduleDeclaration = viewModelModuleDefinitions),
                    module(moduleDeclaration = useCaseModuleDefinitions),
                    module(moduleDeclaration = serviceModuleDefinitions)
                )
            )
        }

        // set initial version
        settings.initInstallVersionName ?: run { settings.initInstallVersionName = getString(R.string.bss_version) }

        // The shared default date becomes the moment this process started.
        MPCCatalogElementHelper.DEFAULT_DATE = Date()

        // Debug builds turn collection off and leave Analytics.instance unset; release builds
        // store the instance and turn collection on.
        if (isDebug) {
            FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(false)
        } else {
            Analytics.instance = FirebaseAnalytics.getInstance(this)
            Analytics.instance!!.setAnalyticsCollectionEnabled(true)
        }

        // Must be set before the migration below, which reads BssBase.context to open the old
        // storage.
        BssBase.context = this

        // Runs before the authentication repository is first looked up, so the lookups below find
        // a configured core.
        initMpcCore(this)

        // Existing BssBase data is migrated to the MPCCore
        if (BssBaseStorages.accountStorage.getValue("BSS_REFRESH_TOKEN", null) != null) {
            // A failure to resolve the repository is logged and rethrown as a NotInitialized
            // error. Nothing here catches it, so it ends onCreate; the same lookup pattern repeats
            // further down.
            val authenticationRepo = try {
                RepoKoinComponent.authenticationRepo.value
            } catch (e: Exception) {
                Logger.e(e) { "AuthenticationRepo could not be initialized" }
                throw MPCException(MPCError.NotInitialized(e))
            }

            // Only migrate if the mpcCore does not know anything about a user.
            if (!authenticationRepo.isLoggedIn()) {
                // The old layer's data is exported, account state is migrated before catalog data,
                // and the storage flag records the outcome. Any exception skips the remaining
                // steps and marks the migration failed.
                try {
                    AppLogger.info("BssBaseMigration", "Migration Started")
                    Analytics.logEvent("BssBaseMigration", "base_migration_started", null)
                    MpcCoreMigration.reset()
                    // get the data of the old bssBase
                    val data = BssBaseExporter.export() ?: throw IllegalStateException("Migration started without the BssBase having data")

                    // migrate user account information
                    MpcCoreMigration.migrateAccountStatusData(data)

                    // migrate catalog data
                    MpcCoreMigration.migrateCatalogData(data)

                    MpcCoreMigration.storage().migrationSuccessful = true
                    AppLogger.info("BssBaseMigration", "Migration Success")
                    Analytics.logEvent("BssBaseMigration", "base_migration_success", null)

                } catch (e: Exception) {
                    AppLogger.exception(e)

                    MpcCoreMigration.storage().migrationSuccessful = false
                    AppLogger.info("BssBaseMigration", "Migration Failed")
                    Analytics.logEvent("BssBaseMigration", "base_migration_failed", null)
                }

                // Delete any stored data the old BssBase had.
                val preferences = BssBaseStorages.accountStorage.sharedPreferences!!
                // The old data is wiped whether the migration succeeded or failed. commit writes
                // synchronously, so the preferences are empty before the files below are deleted.
                val editor = preferences.edit()
                editor.clear()
                editor.commit()
                // Drops the old layer's key from memory and marks its database helper inactive
                // before the database file is deleted.
                BssEncryption.secretKey = null
                val storage = BssBaseStorage.getStorage(BssBase.context!!)
                storage.databaseHelper.isActive = false
                try {
                    storage.context.deleteDatabase("bss_base.sqlite")
                } catch (e: Exception) {
                    // If deleting the database throws, an error reporter with every level enabled
                    // is created on first need. The exception is reported instead of stopping
                    // startup.
                    if (ErrorReporter.instance == null) {
                        val logger = ErrorReporter()
                        logger.verboseEnabled = true
                        logger.debugEnabled = true
                        logger.infoEnabled = true
                        logger.warningEnabled = true
                        logger.errorEnabled = true
                        ErrorReporter.instance = logger
                    }
                    ErrorReporter.instance!!.report(e)
                }
                // The old layer's offline images, then its files (a new process holds nothing of
                // it in memory).
                BssImageUtil.cleanPersistedImages()
                MPCBaseExporterImpl().deleteBssBase()
                instance.deleteSharedPreferences("at.calnoren.bssbase_preferences")
                instance.deleteSharedPreferences("at.calnoren.mobilepocket_preferences")

                // Re-initializes the core now that the old data is gone.
                initMpcCore(this)
            }
        }

        // The home-screen widgets follow every change of the cards.
        widgetService.scope.launch { StartMonitoringCoroutine(widgetService).startMonitoring() }

        // Keep only the part after the first '#' of a stored prod URL
        val oldProdUrl = MpcCore.config().prodBaseUrl
        // For example, a stored value of abc#def becomes def. A value without a '#' is left as it
        // is, and a null value is skipped because the comparison with true fails.
        if (oldProdUrl?.contains("#") == true)  {
            MpcCore.config().prodBaseUrl = oldProdUrl.substringAfter("#")
        }

        // CRASHLYTICS
        FirebaseCrashlytics.getInstance().apply {
            // Set the user id.
            MpcCore.config().analyticsUserId?.let { userId ->
                setUserId(userId)
            }
            // Add custom keys to be logged with every crash.
            setCustomKeys {
                // listOfNotNull drops settings that are unset, so only keys that have a value are
                // attached to crash reports.
                listOfNotNull(
                    settings.initInstallVersionName?.run { Pair("InitialInstallVersion", this) },
                    settings.mpcCoreMigrationStatus?.run { Pair("MpcCoreMigration", this) },
                ).forEach { pair ->
                    key(pair.first, pair.second)
                }
            }
        }

        // Get the advertising id asynchronously; on failure it is reset to an empty string.
        CancellableSingle({
            val authenticationRepo = try {
                RepoKoinComponent.authenticationRepo.value
            } catch (e: Exception) {
                Logger.e(e) { "AuthenticationRepo could not be initialized" }
                throw MPCException(MPCError.NotInitialized(e))
            }
            // A missing id is stored as an empty string, the same value the error callback writes.
            authenticationRepo.saveAdvertisingId(AdvertisingIdClient.getAdvertisingIdInfo(this@MobilePocketApplication).id ?: "")
        },ClearAuthOnFailure).subscribe()

        if(isDebug){

            // Debug builds only: disk and network access on this thread and leaked SQLite or
            // closable objects are logged, without crashing.
            StrictMode.setThreadPolicy(
                StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()
                    .penaltyLog()
                    .build())
            StrictMode.setVmPolicy(
                StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .penaltyLog()
                    .build())

            // Stetho gets the dump tool and the WebKit inspector. Its interceptor is kept in the
            // field so that newImageLoader adds it to the image client too.
            val initializerBuilder =
                Stetho.newInitializerBuilder(this)
            initializerBuilder.enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
            initializerBuilder.enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
            Stetho.initialize(initializerBuilder.build())
             stethoInterceptor = StethoInterceptor()
            // The same interceptor instance is added to all three shared Ktor clients, whose
            // engine configs are cast to OkHttpConfig.
            val interceptor = stethoInterceptor
            (HttpClientProvider.HTTP_CLIENT_PUBLIC_IMAGES.engineConfig as OkHttpConfig).addInterceptor(interceptor!!)
            (HttpClientProvider.HTTP_CLIENT_AUTH.engineConfig as OkHttpConfig).addInterceptor(interceptor)
            (HttpClientProvider.HTTP_CLIENT.engineConfig as OkHttpConfig).addInterceptor(interceptor)

            // Chucker keeps captured traffic for one week. Like Stetho's, its interceptor is added
            // to the three clients and stored for the image loader.
            val chuckerCollector = ChuckerCollector(this, retentionPeriod = RetentionManager.Period.ONE_WEEK)
            chuckerInterceptor = ChuckerInterceptor.Builder(this).collector(chuckerCollector).build()
            val chuckerInterceptorOrNull = chuckerInterceptor
            (HttpClientProvider.HTTP_CLIENT_PUBLIC_IMAGES.engineConfig as OkHttpConfig).addInterceptor(chuckerInterceptorOrNull!!)
            (HttpClientProvider.HTTP_CLIENT_AUTH.engineConfig as OkHttpConfig).addInterceptor(chuckerInterceptorOrNull)
            (HttpClientProvider.HTTP_CLIENT.engineConfig as OkHttpConfig).addInterceptor(chuckerInterceptorOrNull)

            // A shake starts the debug screen.
            val debugCallbacksHandler = ShakeSensorLifecycle.ShakeDetector { startActivity(Intent()) }

            // The shake detector is attached through the activity lifecycle callbacks.
            registerActivityLifecycleCallbacks(ShakeSensorLifecycle(debugCallbacksHandler))

            // disabling chucker notifications
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Removes the two notification channels Chucker posts to.
            notificationManager.deleteNotificationChannel("chucker_transactions")
            notificationManager.deleteNotificationChannel("chucker_errors")
        }

        // A monkey test run counts as known; otherwise the signing certificate is checked against the known ones
        val monkeyTest = !ActivityManager.isUserAMonkey()

        // monkeyTest holds the negated result, so this branch is the normal run that gets the
        // certificate check.
        if (monkeyTest) {
            try {
                val signatures: Array<Signature>

                // From Android 9 the certificate history is read; older versions read the
                // signatures list. Either way only the first entry is hashed. Any failure,
                // including a null caught by the !! checks, is logged and leaves isKnownSignature
                // false.
                if (SDK_INT >= Build.VERSION_CODES.P) {
                    signatures = getPackageInfoCompat(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                        .signingInfo!!.signingCertificateHistory!!
                } else {
                    signatures = getPackageInfoCompat(packageName, PackageManager.GET_SIGNATURES).signatures!!
                }

                val signature = signatures[0]!!
                val certificate = signature.toByteArray()

                val messageDigest = MessageDigest.getInstance("MD5")
                messageDigest.update(certificate)
                val digest = messageDigest.digest()

                var hash = ""
                var i = 0
                // Formats the digest as lowercase hex pairs joined by colons. A byte of -1 masks
                // to 255 and gives ff; a byte of 10 gives a and is padded to 0a. The 16 MD5 bytes
                // yield 16 pairs and 15 colons.
                while (i < digest.size) {
                    if (i != 0) hash += ":"
                    val hexByte = Integer.toHexString(0xFF and digest[i].toInt())
                    if (hexByte.length == 1) hash += "0"
                    hash += hexByte
                    i++
                }

                // Both sides are lowercased with Locale.ROOT, so fingerprints stored in upper or
                // lower case match; the loop stops at the first match.
                for (signatureType in AppSignature.values()) {
                    if (signatureType.fingerprint().lowercase(Locale.ROOT) == hash.lowercase(Locale.ROOT)) {
                        isKnownSignature = true
                        break
                    }
                }
            } catch (e: Exception) {
                AppLogger.error(e)
            }
        } else {
            isKnownSignature = true
        }

        // Enable Logging
        val debug = instance.isDebug
        // The general and dev flags are on in every build; only the three test flags follow
        // isDebug.
        AppLogger.DEBUG = true
        AppLogger.DEV = true
        AppLogger.TEST_UNIT = debug
        AppLogger.TEST_UI = debug
        AppLogger.TEST_INTEGRATION = debug

        // Delete every bit of data that is too old if there is a logged in user.
        var database: DatabaseManager? = DatabaseManager.getInstance()
        // The old-data cleanup runs only for a logged-in user. Otherwise database is set to null
        // and the run block is skipped.
        val authenticationInstance = try {
            RepoKoinComponent.authenticationRepo.value
        } catch (e: Exception) {
            Logger.e(e) { "AuthenticationRepo could not be initialized" }
            throw MPCException(MPCError.NotInitialized(e))
        }
        if (!authenticationInstance.isLoggedIn()) {
            database = null
        }
        // Inside run, this is the DatabaseManager, so connectionSource, the DAOs and settings here
        // are resolved on it.
        database?.run {
            val authenticationRepo = try {
                RepoKoinComponent.authenticationRepo.value
            } catch (e: Exception) {
                Logger.e(e) { "AuthenticationRepo could not be initialized" }
                throw MPCException(MPCError.NotInitialized(e))
            }
            val loggedIn = authenticationRepo.isLoggedIn()
            // Both cleanups share this connection source, and each runs in its own transaction.
            val connectionSource = this.connectionSource
            // clean up old client locations only if enough time has passed since the last cleanup
            if (loggedIn && Date().time - this.settings.lastItemReadClean > DatabaseManager.CLIENT_LOCATION_CLEANUP_INTERVAL) {
                // Builds one entry per item of every current card. The cleanup runs at most once
                // per CLIENT_LOCATION_CLEANUP_INTERVAL, compared against the milliseconds elapsed
                // since the stored last-clean time.
                val recentContainerClientLocations = HashSet<ItemRead>() // entries of the current catalog elements are kept
                for (container in catalogRepository.getAllCards().filterNotNull()) {
                    for (location in container.itemInfoList) {
                        recentContainerClientLocations.add(
                            ItemRead(container.publicIdOf(),
                            location.id))
                    }
                }
                try {
                    val dao: Dao<ItemRead, Int>? = this.containerClientLocationDao
                    val containerClientLocations: List<ItemRead>? = dao?.queryForAll()
                    val locationsToDelete: MutableList<ItemRead> = ArrayList()
                    // A stored row is kept when any current entry has the same
                    // catalogElementTypeId, and only that field is compared. For example, current
                    // ids 3 and 7 with stored rows 3, 7 and 9 delete just the row with 9.
                    containerClientLocationLoop@
                    for (containerClientLocationDb in containerClientLocations!!) {
                        for (containerClientLocationPrivat in recentContainerClientLocations) {
                            if (containerClientLocationDb.catalogElementTypeId == containerClientLocationPrivat.catalogElementTypeId) {
                                continue@containerClientLocationLoop // keep it, it is still in use
                            }
                        }
                        // no match, delete it
                        locationsToDelete.add(containerClientLocationDb)
                    }
                    // The deletions run in one transaction. The last-clean time is saved only
                    // afterwards, so an SQLException leaves it unchanged and the cleanup is tried
                    // again on the next start.
                    TransactionManager.callInTransaction(connectionSource, DeleteClientLocationsTransaction(locationsToDelete, this))
                    this.settings.lastItemReadClean = Date().time
                } catch (e: SQLException) {
                    AppLogger.error(e)
                }
            }
            val authenticationRepoForProducts = try {
                RepoKoinComponent.authenticationRepo.value
            } catch (e: Exception) {
                Logger.e(e) { "AuthenticationRepo could not be initialized" }
                throw MPCException(MPCError.NotInitialized(e))
            }
            // clean up old product locations only if enough time has passed since the last cleanup
            if (authenticationRepoForProducts.isLoggedIn() && Date().time - this.settings.lastItemSeenClean > DatabaseManager.PRODUCT_LOCATION_CLEANUP_INTERVAL) {
                // Same cleanup for the seen-items table, with its own interval and its own
                // last-clean time.
                val recentContainerProductLocations = HashSet<ItemSeen>() // entries of the current catalog elements are kept
                for (container in catalogRepository.getAllCards().filterNotNull()) {
                    for (location in container.itemInfoList) {
                        recentContainerProductLocations.add(
                            ItemSeen(container.publicIdOf(),
                            location.id))
                    }
                }
                try {
                    val dao: Dao<ItemSeen, Int>? = this.containerProductLocationDao
                    val containerProductLocations: List<ItemSeen>? = dao?.queryForAll()
                    val locationsToDelete: MutableList<ItemSeen> = ArrayList()
                    cpl@
                    for (containerProductLocationDb in containerProductLocations!!) {
                        for (product in recentContainerProductLocations) {
                            if (containerProductLocationDb.catalogElementTypeId == product.catalogElementTypeId) {
                                continue@cpl // keep it, it is still in use
                            }
                        }
                        // no match, delete it
                        locationsToDelete.add(containerProductLocationDb)
                    }
                    // As above, the timestamp moves only after the transaction completes.
                    TransactionManager.callInTransaction(connectionSource, DeleteProductLocationsTransaction(locationsToDelete, this))
                    this.settings.lastItemSeenClean = Date().time
                } catch (e: SQLException) {
                    AppLogger.error(e)
                }
            }
        }

        FcmTokenManager.initialize(instance)

        // The notification channels, the help desk where it was installed before, and attribution
        // with its deferred links.
        NotificationHelper.recreateNotificationChannels(this)
        initHelpshiftPush()
        // Attribution uses the sandbox environment in debug builds and production otherwise.
        // Deferred deep links are passed to DeeplinkHandler.
        val adjustEnvironment = if (isDebug) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
        Adjust.initSdk(AdjustConfig(this, getString(R.string.adjust_app_token), adjustEnvironment)
            .apply { setOnDeferredDeeplinkResponseListener(DeeplinkHandler()) })
        registerActivityLifecycleCallbacks(AdjustAnalytics.AdjustLifecycleCallbacks())

        // set the initial value once
        if (settings.ratePopupFirstAppStart == 0L) {
            // A stored 0 means the first start has not been recorded yet, so this is written once
            // and never overwritten.
            settings.ratePopupFirstAppStart = Date().time
        }

        // Counted on every process start, in the same place where the cold start flag is set and
        // the cached data is cleared.
        settings.incrementRatePopupCount()
        settings.cachedData = null

        settings.isColdStart = true

        // AppLifecycleListener receives the process-wide lifecycle events.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleListener)

        // PRIVATRA APP SDK
        try {
            // Without a chosen server (a fresh install) the SDK follows the environment the core runs on.
            val endpoint = PrivaTraUtil.storageLazy.value.baseUrl.orEmpty().ifEmpty { RepoConfigHolder.config.remoteConfig.environment.url }
            // orEmpty turns a null stored URL into an empty string so that ifEmpty applies the
            // fallback. The SDK is initialized only for a non-empty endpoint.
            val environment: BCUiEnvironment? =
                if (endpoint.isNullOrEmpty()) {
                    null
                } else {
                    // Only a URL that maps to Prod selects the SDK's production environment; a URL
                    // mapping to anything else selects the sandbox.
                    if (MPCEnvironment.getEnvironmentByUrl(endpoint) == MPCEnvironment.Prod) {
                        BCUiEnvironment.PRODUCTION
                    } else {
                        BCUiEnvironment.SANDBOX
                    }
                }

            if (environment != null) {
                val languages = listOf(BCUiLanguage.EN, BCUiLanguage.DE)
                val authenticationRepo = try {
                    RepoKoinComponent.authenticationRepo.value
                } catch (e: Exception) {
                    Logger.e(e) { "AuthenticationRepo could not be initialized" }
                    throw MPCException(MPCError.NotInitialized(e))
                }
                val config = BCUiConfig(
                    appScheme = "mobilepocket-privatra",
                    sdkHost = "MOBILEPOCKET",
                    sdkEnvironment = environment,
                    supportedLanguages = languages,
                )
                // Languages, URL scheme and host are fixed. Any exception in this block, including
                // a failed repository lookup, is logged and startup continues.
                BCUiSdk.initialize(this, config)
            }
        } catch (e: Exception) {
            AppLogger.error(e)
        }

        // The registry is created on first need, and the handler is added once per process start.
        if (ExceptionHandlerRegistry.instance == null) {
            ExceptionHandlerRegistry.instance = ExceptionHandlerRegistry()
        }
        ExceptionHandlerRegistry.instance!!.handlers.add(
            object : ExceptionHandler {
                override fun handle(throwable: Throwable) {
                    // These five account errors return at once, so they are never sent to
                    // Crashlytics and never trigger the update check.
                    if (throwable is MPCException &&
                        (throwable.error is MPCError.UsernameAlreadyUsed ||
                                throwable.error is MPCError.PasswordRetryLimitExceeded ||
                                throwable.error is MPCError.UsernameOrPasswordInvalid ||
                                throwable.error is MPCError.UserDeleted ||
                                throwable.error is MPCError.AccountNotFound)
                    ) return

                    // Every other throwable is recorded as a non-fatal report before the update
                    // check.
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                    if (throwable is MPCException) {
                        when (throwable.error) {
                            is MPCError.UpgradeClient -> if (!appUpdates.isImmediateUpdateInProgress) {
                                // The in-progress flag makes the prompt reset happen only once.
                                // Later UpgradeClient errors do nothing until something clears the
                                // flag.
                                appUpdates.isImmediateUpdateInProgress = true
                                val updateSettings = appUpdates.settings
                                updateSettings.resetUpdatePrompt()
                                updateSettings.updatePriority = 1
                            }
                            else -> {}
                        }
                    }
                }
            }
        )
    }

    /**
     * Fingerprints that the check in onCreate compares against. Each is MD5 digest text in the
     * colon format built there.
     */
    enum class AppSignature(private val md5: kotlin.String) {
        Release("75:4d:0e:ce:4d:ea:44:14:8c:e4:92:21:3c:9e:88:79"),
        Test("B4:93:0C:59:5B:8D:25:59:73:5F:45:22:40:47:2A:D9"),
        /**
         * This entry contains no colon-separated hex pairs, so it can never equal a computed
         * digest.
         */
        Unknown("There is no such a certificate");

        fun fingerprint(): kotlin.String {
            return md5
        }
    }

    /**
     * Error callback for the advertising id task; it stores an empty id. A failed repository
     * lookup here is logged and rethrown, as it is in onCreate.
     */
    private object ClearAuthOnFailure : (Throwable) -> Unit {
        override fun invoke(o: Throwable) = run {
            val authenticationRepo = try {
                RepoKoinComponent.authenticationRepo.value
            } catch (e: Exception) {
                Logger.e(e) { "AuthenticationRepo could not be initialized" }
                throw MPCException(MPCError.NotInitialized(e))
            }
            authenticationRepo.saveAdvertisingId("")
            Unit
        }
    }
}
