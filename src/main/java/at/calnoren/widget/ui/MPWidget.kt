/*
 * Wraps widget content in a surface-colored column. The column is cut down from the space Glance
 * reports so that its width-to-height ratio matches a fixed value for each size class. A padded,
 * full-width title bar row is also provided.
 */
@file:JvmName("MPWidget")

package at.calnoren.widget.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.background
import androidx.glance.LocalSize
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import at.calnoren.widget.ui.theme.Theme

@Composable
fun MPWidget(
	modifier: GlanceModifier = GlanceModifier,
	widgetSize: WidgetSize,
	enabled: Boolean,
	content: @Composable () -> Unit,
) {
	var width = LocalSize.current.width.value
	var height = LocalSize.current.height.value
	val sizeRatio = width / height
	val targetRatio = 1.47f
	val extraFactor = when (widgetSize) {
		WidgetSize.TINY, WidgetSize.SMALL -> targetRatio // 1.47f
		WidgetSize.MEDIUM -> 0.9f
		WidgetSize.LARGE -> 1.8f
	}
	// Shrink one side so the widget keeps the aspect ratio of its size class
	when {
		// When the space is too wide, the height stays and the width shrinks. For example, 300x150
		// dp with MEDIUM has ratio 2.0 > 0.9, so the width becomes 135 dp. Otherwise the height
		// shrinks: 100x200 with LARGE gives about 55.6 dp.
		sizeRatio > extraFactor -> {
			width = extraFactor * height
		}

		else -> {
			height = width / extraFactor
		}
	}
	val col = modifier
		.width(width.dp)
		.height(height.dp)
		.background(GlanceTheme.colors.surface)
	Column(
		col,
		Alignment.Top,
		Alignment.CenterHorizontally,
	) {
		content()
	}
}

/**
 * A full-width row, padded on all sides by the theme's medium spacing.
 */
@Composable
fun TitleBarComposable() {
	val titleBarModifier = GlanceModifier
		.fillMaxWidth()

	val dimens = Theme.dimensions

	Row(
		modifier = titleBarModifier
			.padding(dimens.spacingM.dp),
		verticalAlignment = Alignment.CenterVertically,
		content = { MobilePocketTitleContent() }
	)
}
