/*
 * Renders ElementTitle as the content of a lazy list item.
 */
package at.calnoren.widget.configuration.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class SelectionItemLambda {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ElementTitle()
    }
}
