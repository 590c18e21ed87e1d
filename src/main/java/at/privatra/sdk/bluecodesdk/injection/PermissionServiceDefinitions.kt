/*
 * One function class with four roles chosen by [index]: 0 creates PermissionServiceImpl, 1 returns
 * the retailer hints adapter, 2 wraps MobileClientsApi in MobileClientsRepository, and any other
 * index draws a centered top app bar. Branches 0 to 2 expect a Koin Scope first, and branch 0 also
 * needs a ParametersHolder second. The composable branch instead expects a Composer and an Int of
 * change flags.
 */
package at.privatra.sdk.bluecodesdk.injection

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionServiceImpl
import at.calnoren.mpccore.local.database.adapter.SQLDelightAdapters
import at.calnoren.mpccore.repo.mobileclients.MobileClientsApi
import at.calnoren.mpccore.repo.mobileclients.MobileClientsRepository
import at.calnoren.widget.configuration.view.ConfigurationComposables
import at.calnoren.widget.ui.theme.Theme
import at.calnoren.widget.ui.theme.titleColor
import at.calnoren.widget.ui.theme.topBarColor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Only colors and the 15 dp shadow are set here; the title content comes from
 * ConfigurationComposables.titleContent.
 */
@OptIn(ExperimentalMaterial3Api::class)
private val selectionTopBar: @Composable () -> Unit = {
    CenterAlignedTopAppBar(
        title = ConfigurationComposables.titleContent,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Theme.colors.topBarColor,
            titleContentColor = Theme.colors.titleColor
        ),
        modifier = Modifier.shadow(15.dp)
    )
}

/**
 * Definition and composable lambdas sharing one class; [index] selects which one runs.
 */
class PermissionServiceDefinitions(val index: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? = when (index) {

        0 -> {
            val scope = first as Scope
            // Unlike the LocaleProvider, screen protection and status bar definitions, a
            // non-Fragment parameter such as a FragmentActivity is not rejected. The as? cast
            // hands null to PermissionServiceImpl instead.
            val holder = (second as ParametersHolder).elementAt<Any>(0, Any::class)
            PermissionServiceImpl(
                holder as? Fragment,
                scope.get<UserRepository>(),
                scope.get<SettingsRepository>(),
            )
        }

        1 -> (first as Scope).get<SQLDelightAdapters>().retailerHintsTblAdapter

        2 -> {
            val scope = first as Scope
            // MobileClientsApi must be resolvable from this scope or the lookup throws.
            MobileClientsRepository(scope.get<MobileClientsApi>())
        }

        else -> {
            // A composable lambda runs as (Composer, changed flags) at runtime.
            @Suppress("UNCHECKED_CAST")
            (selectionTopBar as (Composer, Int) -> Unit).invoke(first as Composer, second as Int)
        }
    }
}
