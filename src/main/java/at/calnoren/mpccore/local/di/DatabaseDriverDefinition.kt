/*
 * Koin definition that, by mode, builds the Android SQLite driver for MPCCoreDB, returns the
 * images API held by RemoteDependencies, or assembles a WidgetCoordinatorImpl from four scope
 * dependencies. Each mode 0 call creates a new open helper and driver.
 */
package at.calnoren.mpccore.local.di

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import at.calnoren.data.repo.AnalyticsRepository
import at.calnoren.data.repo.CardInsuranceRepository
import at.calnoren.data.storage.WidgetDataStore
import at.calnoren.mpccore.local.database.schema.MPCCoreDB
import at.calnoren.mpccore.remote.di.RemoteDependencies
import at.calnoren.widget.model.WidgetCoordinatorImpl
import at.calnoren.widget.model.WidgetSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DatabaseDriverDefinition(val mode: Int) :
    Function2<Scope, ParametersHolder, Any> {

    operator override fun invoke(p1: Scope, p2: ParametersHolder): Any = when (mode) {
        0 -> {
            val schema = MPCCoreDB.Schema
            val context = p1.get<Context>()
            val factory: SupportSQLiteOpenHelper.Factory = FrameworkSQLiteOpenHelperFactory()
            // The callback hands creation and upgrades of the database file to MPCCoreDB.Schema,
            // so the schema's version drives migrations.
            val callback = AndroidSqliteDriver.Callback(schema)
            // The name sets the database file name. noBackupDirectory(false) keeps the file in the
            // regular database directory rather than the no-backup one.
            val helper = factory.create(
                SupportSQLiteOpenHelper.Configuration.builder(context)
                    .callback(callback)
                    .name("MPCCoreDB")
                    .noBackupDirectory(false)
                    .build()
            )
            AndroidSqliteDriver(helper)
        }
        1 -> RemoteDependencies.imagesApi
        else -> WidgetCoordinatorImpl(
            p1.get<CardInsuranceRepository>(),
            p1.get<WidgetSource>(),
            p1.get<AnalyticsRepository>(),
            p1.get<WidgetDataStore>(),
        )
    }
}
