/*
 * Defines the widget's Compose UI text styles using Averta font resources, plus one builder for a
 * Glance text style. Those Compose TextStyles are not the Glance TextStyle type that Glance Text
 * takes. smallTextStyle is the only one that builds the Glance type, and it is fully qualified to
 * avoid the clash with the imported Compose TextStyle.
 */
package at.calnoren.widget.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.glance.unit.ColorProvider
import at.calnoren.common.AvertaFontRes

object WidgetTypography {

    /**
     * With Center alignment and Trim.None, the extra line height is split evenly and kept on the
     * first and last lines: 26sp minus 20sp leaves 3sp above and 3sp below each line.
     */
    val headlineStyle = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily(
            Font(AvertaFontRes.averta_semibold)
        ),
        lineHeight = 26.sp,
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        )
    )

    val labelStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily(
            Font(
                AvertaFontRes.averta_regular
            )
        ),
    )

    val bodyStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(
            Font(AvertaFontRes.averta_regular)
        ),
        lineHeight = 20.sp,
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        )
    )

    val bodyLargeStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(
            Font(AvertaFontRes.averta_regular)
        ),
    )

    /**
     * 15sp text on a 22sp line leaves 7sp, split 3.5sp above and 3.5sp below.
     */
    val buttonStyle = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(
            Font(AvertaFontRes.averta_regular)
        ),
        textAlign = TextAlign.Center,
        lineHeight = 22.sp,
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        )
    )

    /** The selection screen's title and body texts. */
    val titleStyle = headlineStyle
    /**
     * Object properties are set from top to bottom, so these aliases must stay below headlineStyle
     * and bodyStyle; they point to the same instances.
     */
    val contentStyle = bodyStyle

    /**
     * Builds a new Glance style on each call with the caller's colour; it names no font family, so
     * Glance uses its default font.
     */
    fun smallTextStyle(color: ColorProvider) = androidx.glance.text.TextStyle(
        color = color,
        fontSize = 14.sp,
        fontWeight = androidx.glance.text.FontWeight.Medium,
    )
}
