/*
 * Picks a size class by comparing the space the widget is laid out in against dimension resources.
 * Inside the widget theme, it collects the coordinator's state flow for this widget id. It then
 * renders the loading, error or success view for that size class. On success it builds click
 * parameters holding the id, the element type and both the created and the layouted size, all
 * bound to CatalogElementClickCallback.
 */
package at.calnoren.widget.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.appwidget.action.actionRunCallback
import at.calnoren.widget.WidgetDimens
import at.calnoren.widget.model.WidgetCoordinator
import at.calnoren.widget.model.WidgetState
import at.calnoren.widget.single.large.LargeErrorState
import at.calnoren.widget.single.large.LargeLoadingState
import at.calnoren.widget.single.large.LargeSingleCatalogElement
import at.calnoren.widget.single.medium.MediumErrorState
import at.calnoren.widget.single.medium.MediumLoadingState
import at.calnoren.widget.single.medium.MediumSingleCatalogElement
import at.calnoren.widget.single.small.SmallSingleCatalogElement
import at.calnoren.widget.single.small.showSmallErrorState
import at.calnoren.widget.single.small.showSmallLoadingState
import at.calnoren.widget.single.tiny.TinySingleCatalogElement
import at.calnoren.widget.single.tiny.showTinyErrorState
import at.calnoren.widget.single.tiny.showTinyLoadingState
import at.calnoren.widget.ui.theme.ThemeLocals

@Composable
fun SingleCatalogElementContent(
	widgetSize: WidgetSize,
	widgetCoordinator: WidgetCoordinator,
	widgetId: Int
) {
	val currentSize = LocalSize.current
	val currentSizeWidth = currentSize.width.value
	val currentSizeHeight = currentSize.height.value

	// getDimension returns pixels, so each resource is divided by the display density to get dp,
	// the unit of LocalSize. For example, 300 px at density 2.0 is 150 dp.
	val scale = LocalContext.current.resources.displayMetrics.density
	val largeWidgetWidthDp: Float =
		LocalContext.current.resources.getDimension(WidgetDimens.widget_large_width_dp) / scale
	val largeWidgetHeightDp: Float =
		LocalContext.current.resources.getDimension(WidgetDimens.widget_large_height_dp) / scale
	val mediumWidgetWidthDp: Float =
		LocalContext.current.resources.getDimension(WidgetDimens.widget_medium_width_dp) / scale
	val mediumWidgetHeightDp: Float =
		LocalContext.current.resources.getDimension(WidgetDimens.widget_medium_height_dp) / scale
	val smallWidgetWidthDp: Float =
		LocalContext.current.resources.getDimension(WidgetDimens.widget_small_width_dp) / scale
	val smallWidgetHeightDp: Float =
		LocalContext.current.resources.getDimension(WidgetDimens.widget_small_height_dp) / scale

	// Checks run from largest to smallest, and both height and width must be strictly greater than
	// a class's bounds. A widget tall enough for LARGE but too narrow drops to the first smaller
	// class whose bounds it passes on both sides. Anything not beyond the small bounds is TINY.
	val layoutedWidgetSize = when {
		currentSizeHeight > largeWidgetHeightDp && currentSizeWidth > largeWidgetWidthDp -> WidgetSize.LARGE
		currentSizeHeight > mediumWidgetHeightDp && currentSizeWidth > mediumWidgetWidthDp -> WidgetSize.MEDIUM
		currentSizeHeight > smallWidgetHeightDp && currentSizeWidth > smallWidgetWidthDp -> WidgetSize.SMALL
		else -> WidgetSize.TINY
	}

	ThemeLocals.MPWidgetTheme {
		// Keying remember on widgetId keeps the same flow across recompositions. The coordinator
		// is asked again only when the id changes.
		val widgetStateFlow = remember(widgetId) { widgetCoordinator.getWidgetState(widgetId) }
		val widgetState = widgetStateFlow
			.collectAsState(initial = WidgetState.LoadingState).value
		if (widgetState is WidgetState.LoadingState) {
			when (layoutedWidgetSize) {
				WidgetSize.TINY -> showTinyLoadingState(layoutedWidgetSize, GlanceModifier)
				WidgetSize.SMALL -> showSmallLoadingState(layoutedWidgetSize, GlanceModifier)
				WidgetSize.MEDIUM -> MediumLoadingState(layoutedWidgetSize, GlanceModifier)
				WidgetSize.LARGE -> LargeLoadingState(layoutedWidgetSize, GlanceModifier)
			}
		} else if (widgetState is WidgetState.ErrorState) {
			when (layoutedWidgetSize) {
				WidgetSize.TINY -> showTinyErrorState(layoutedWidgetSize, GlanceModifier)
				WidgetSize.SMALL -> showSmallErrorState(layoutedWidgetSize, GlanceModifier)
				WidgetSize.MEDIUM -> MediumErrorState(layoutedWidgetSize, GlanceModifier)
				WidgetSize.LARGE -> LargeErrorState(layoutedWidgetSize, GlanceModifier)
			}
		} else {
			// Any state that is neither loading nor error is cast to SuccessState. Only the first
			// entry of widgetModel is shown, and first() throws NoSuchElementException if it is
			// empty.
			val mpWidgetModel =
				(widgetState as WidgetState.SuccessState).widgetModel.first()

			// widgetSizeCreated is the size class the caller passed in, while widgetSizeLayouted
			// is the one derived above from the current space. The callback receives both, so it
			// can tell when they differ after a resize.
			val actionCallbackParams = actionParametersOf(
				ActionParameters.Key<Int>("widgetId") to widgetId,
				ActionParameters.Key<Any>("widgetType") to mpWidgetModel.catalogElementType,
				ActionParameters.Key<WidgetSize>("widgetSizeCreated") to widgetSize,
				ActionParameters.Key<WidgetSize>("widgetSizeLayouted") to layoutedWidgetSize
			)

			val actionCallback = actionRunCallback<CatalogElementClickCallback>(actionCallbackParams)

			// Each size class has its own layout, and each is given the same model and click
			// action.
			when (layoutedWidgetSize) {
				WidgetSize.TINY -> TinySingleCatalogElement(
					mpWidgetModel,
					actionCallback
				)

				WidgetSize.SMALL -> SmallSingleCatalogElement(
					mpWidgetModel,
					actionCallback
				)

				WidgetSize.MEDIUM -> MediumSingleCatalogElement(
					mpWidgetModel,
					actionCallback
				)

				WidgetSize.LARGE -> LargeSingleCatalogElement(
					mpWidgetModel,
					actionCallback
				)
			}
		}
	}
}
