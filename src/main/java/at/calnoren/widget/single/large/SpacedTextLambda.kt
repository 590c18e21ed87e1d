/*
 * Returns a composable lambda that shows the model's catalog element number on one line at 24 sp,
 * with a length-dependent separator between neighbouring characters. The number is read each time
 * the lambda is composed, not when SpacedTextLambda is called.
 */
package at.calnoren.widget.single.large

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceTheme
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import at.calnoren.widget.model.WidgetModel

internal fun SpacedTextLambda(
    widgetModel: WidgetModel,
): @Composable () -> Unit {
    return {
        // A null number becomes empty, and the Text then shows nothing.
        val number = widgetModel.catalogElementNumber.orEmpty()

        // The separator between characters gets narrower the longer the number is.
        val spacing = when (number.length) {
            in 1..7 -> "      "
            in 8..9 -> "    "
            10 -> "   "
            // From this length on, ordinary, thin (U+2009) and hair (U+200A) spaces are mixed to
            // give finer width steps. A length of 0 or over 20 falls to the empty separator.
            11 -> "  \u2009\u200a"
            12 -> "  \u200a"
            13 -> "  "
            14 -> " \u2009"
            15 -> " \u200a"
            16 -> " "
            17 -> "\u2009\u200a"
            18 -> "\u200a\u200a\u200a"
            19 -> "\u2009"
            20 -> "\u200a"
            else -> ""
        }

        // Example: "12345" has length 5, so six spaces go between each pair of characters, giving
        // four separators and none at either end.
        val text = buildString {
            number.forEachIndexed { index: Int, c: Char ->
                if (index > 0) {
                    append(spacing)
                }
                append(c)
            }
        }

        Text(
            text = text,
            style = TextStyle(
                color = GlanceTheme.colors.onSurface,
                fontSize = 24.sp,
            ),
            maxLines = 1,
        )
    }
}
