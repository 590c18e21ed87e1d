/*
 * Draws a title row: a 24 dp primary-colored rounded badge, a small theme spacer, and then a fixed
 * single-line label in the surface text color at 16 sp and medium weight.
 */
package at.calnoren.widget.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import at.calnoren.widget.ui.theme.Theme

@Composable
internal fun RowScope.MobilePocketTitleContent() {
    // The empty box has no children; its size, rounding and background alone form the badge.
    Box(
        modifier = GlanceModifier
            .size(24.dp)
            .cornerRadius(16.dp)
            .background(GlanceTheme.colors.primary)
    ) {
    }
    Spacer(modifier = GlanceModifier.width(Theme.dimensions.spacingS.dp))
    // The label is capped at one line, so in a narrow row it cannot wrap onto a second line.
    Text(
        text = "mobile-pocket",
        style = TextStyle(
            color = GlanceTheme.colors.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        ),
        maxLines = 1,
    )
}
