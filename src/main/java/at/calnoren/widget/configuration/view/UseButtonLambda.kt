/*
 * Renders the use-button label in the theme's text colour and button style.
 */
package at.calnoren.widget.configuration.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import at.calnoren.common.StringResources
import at.calnoren.widget.ui.theme.Theme
import at.calnoren.widget.ui.theme.textColor

internal class UseButtonLambda {

    @Composable
    operator fun invoke(scope: RowScope) {
        // Unlike the search label, this text is shown as the resource gives it, without
        // upper-casing.
        Text(
            text = stringResource(StringResources.widget_selection_use_button),
            color = textColor(Theme.colors),
            style = Theme.typography.buttonStyle
        )
    }
}
