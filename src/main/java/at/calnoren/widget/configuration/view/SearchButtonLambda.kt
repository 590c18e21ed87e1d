/*
 * Renders the search-mode button label, upper-cased, in the theme's text colour and button style.
 */
package at.calnoren.widget.configuration.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import at.calnoren.common.StringResources
import at.calnoren.widget.ui.theme.Theme
import at.calnoren.widget.ui.theme.textColor
import java.util.Locale

internal class SearchButtonLambda {

    @Composable
    operator fun invoke(scope: RowScope) {
        // Upper-casing uses the device's default locale, so case rules follow the user's language
        // settings.
        Text(
            text = stringResource(StringResources.cards_searchmode_button_title).uppercase(Locale.getDefault()),
            color = textColor(Theme.colors),
            style = Theme.typography.buttonStyle
        )
    }
}
