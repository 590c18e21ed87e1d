/*
 * Provides, by [index], a ViewLifecycleObserver over the scoped ViewStateRepository, the insurance
 * type table adapter, or the MpcConfig held in b.b_3. Any other index draws the selection title
 * using the theme's title style and color.
 */
package at.privatra.sdk.bluecodesdk.injection

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.ViewLifecycleObserver
import at.calnoren.common.StringResources
import at.calnoren.mpccore.local.database.adapter.SQLDelightAdapters
import at.calnoren.mpccore.repo.config.MpcConfig
import at.calnoren.widget.ui.theme.Theme
import at.calnoren.widget.ui.theme.titleColor
import org.koin.core.scope.Scope

/**
 * stringResource is itself composable, so this lambda only works when run with a live Composer, as
 * the else branch does.
 */
private val selectionTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(StringResources.widget_selection_title),
        style = Theme.typography.titleStyle,
        color = Theme.colors.titleColor
    )
}

/**
 * Definition and composable lambdas sharing one class; [index] selects which one runs.
 */
class ViewLifecycleDefinitions(val index: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? = when (index) {

        0 -> {
            val scope = first as Scope
            val viewStateRepository = scope.get<ViewStateRepository>()
            ViewLifecycleObserver(viewStateRepository)
        }

        1 -> (first as Scope).get<SQLDelightAdapters>().insuranceTypeTblAdapter

        2 -> {
            // b.b_3 is read on every call. While it is null this branch throws
            // UninitializedPropertyAccessException, so MpcConfig must be set before this
            // definition is resolved.
            val mpcConfig: MpcConfig? = com.facebook.internal.security.b.b_3
            mpcConfig ?: throw UninitializedPropertyAccessException("lateinit property mpcConfig has not been initialized")
        }

        else -> {
            // A composable lambda runs as (Composer, changed flags) at runtime.
            @Suppress("UNCHECKED_CAST")
            (selectionTitle as (Composer, Int) -> Unit).invoke(first as Composer, second as Int)
        }
    }
}
