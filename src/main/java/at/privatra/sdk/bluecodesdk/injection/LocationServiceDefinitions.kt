/*
 * Groups four unrelated factories behind one function class keyed by [index]. Index 0 builds
 * LocationServiceImpl from the Android context, a d0 and AppLifecycleObserver, index 1 builds
 * MPCCoreDB from a driver and three adapters, and index 2 returns the remote client. Any other
 * index passes a KClass and a type list through c.f and c.c.
 */
package at.privatra.sdk.bluecodesdk.injection

import android.content.Context
import app.cash.sqldelight.db.SqlDriver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.AppLifecycleObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.location.LocationServiceImpl
import at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeThunk
import at.calnoren.mpccore.local.database.schema.CardTypeTbl
import at.calnoren.mpccore.local.database.schema.InsuranceTypeTbl
import at.calnoren.mpccore.local.database.schema.MPCCoreDB
import at.calnoren.mpccore.local.database.schema.RetailerHintsTbl
import at.calnoren.mpccore.remote.di.RemoteDependencies
import kotlin.reflect.KClass
import kotlinx.coroutines.d0
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

/**
 * Definition and serializer lambdas sharing one class; [index] selects which one runs.
 */
class LocationServiceDefinitions(val index: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? = when (index) {

        0 -> {
            val scope = first as Scope
            val context: Context = scope.androidContext()
            // The d0 must be registered under exactly "IO", otherwise scope.get throws.
            val ioQualifier = StringQualifier("IO")
            val dispatchers = scope.get<d0>(ioQualifier)
            val appLifecycleObserver = scope.get<AppLifecycleObserver>()
            LocationServiceImpl(context = context,
                dispatchers = dispatchers,
                appLifecycleObserver = appLifecycleObserver)
        }

        1 -> {
            val scope = first as Scope
            // Argument order is fixed: driver, then card type, insurance type and retailer hints
            // adapters. Index 1 of the other definition classes reads cardTypeTblAdapter,
            // insuranceTypeTblAdapter and retailerHintsTblAdapter from SQLDelightAdapters.
            MPCCoreDB(
                scope.get<SqlDriver>(),
                scope.get<CardTypeTbl.Adapter>(),
                scope.get<InsuranceTypeTbl.Adapter>(),
                scope.get<RetailerHintsTbl.Adapter>()
            )
        }

        // Ignores both arguments.
        2 -> RemoteDependencies.remoteClientLazy.value

        else -> {
            val clazz = first as KClass<*>
            val types = second as List<*>
            // A null from c.f becomes a NullPointerException here. The same type list also goes
            // into the EditBarcodeThunk built with 3.
            val serializers = com.google.android.datatransport.runtime.time.c.f(kotlinx.serialization.modules.h.a,
                types, true)!!
            com.google.android.datatransport.runtime.time.c.c(clazz, serializers, EditBarcodeThunk(types, 3))
        }
    }

}
