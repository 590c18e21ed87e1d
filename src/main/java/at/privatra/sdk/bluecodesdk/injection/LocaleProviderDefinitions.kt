/*
 * Serves two dependency-injection definitions and one composable through a single function class:
 * each instance fixes [index] at construction, and invoke casts its two untyped arguments to what
 * that branch needs. Index 0 builds a LocaleProvider from the first injection parameter, index 1
 * reads the card type table adapter from SQLDelightAdapters, and any other index renders the
 * placeholder below.
 */
package at.privatra.sdk.bluecodesdk.injection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import at.privatra.sdk.bluecodesdk.presentation.viewservices.locale.LocaleProvider
import at.calnoren.mpccore.local.database.adapter.SQLDelightAdapters
import at.calnoren.widget.ui.theme.Theme
import at.calnoren.widget.ui.theme.contentTextColor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Fills all available space and centers its single text both ways.
 */
private val contentPlaceholder: @Composable () -> Unit = {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Content goes here",
            style = Theme.typography.contentStyle,
            color = Theme.colors.contentTextColor
        )
    }
}

/**
 * Definition and composable lambdas sharing one class; [index] selects which one runs.
 */
class LocaleProviderDefinitions(val index: Int) : (Any?, Any?) -> Any? {

    /**
     * Arguments are cast per branch, so a call whose arguments don't fit its index fails with
     * ClassCastException.
     */
    override fun invoke(first: Any?, second: Any?): Any? = when (index) {

        0 -> {
            val holder = second as ParametersHolder

            // A Fragment maps to its host through requireActivity, which throws
            // IllegalStateException when detached; any other type throws IllegalArgumentException
            // naming its class.
            when (val input = holder.elementAt<Any>(0, Any::class)) {

                is FragmentActivity -> LocaleProvider(input)

                is Fragment -> LocaleProvider(input.requireActivity())

                else -> throw IllegalArgumentException("LocaleProvider not providable for class ${input::class.java}")
            }
        }

        1 -> (first as Scope).get<SQLDelightAdapters>().cardTypeTblAdapter

        else -> {
            // A composable lambda runs as (Composer, changed flags) at runtime.
            @Suppress("UNCHECKED_CAST")
            (contentPlaceholder as (Composer, Int) -> Unit).invoke(first as Composer, second as Int)
        }
    }
}
