/*
 * Provides the Compose building blocks of a widget configuration screen: a scaffold with a titled
 * top bar, a catalog element row, a wide primary button, a section header and a thumbnail that
 * loads asynchronously. CatalogElementView lays out ImageView, CatalogElementNameView and
 * ButtonComposable side by side, and it passes its onClick only to the button. Colors, text styles
 * and spacing come from Theme and labels from StringResources. ImageView is the only function that
 * keeps state of its own, holding the loaded bitmap in remembered state.
 */
package at.calnoren.widget.configuration.view

import android.graphics.Bitmap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import at.calnoren.common.StringResources
import at.calnoren.common.image.ImageSource
import at.calnoren.widget.model.WidgetModel
import at.calnoren.widget.ui.theme.Theme
import at.calnoren.widget.ui.theme.accentColor
import at.calnoren.widget.ui.theme.backgroundColor
import at.calnoren.widget.ui.theme.disabledColor
import at.calnoren.widget.ui.theme.primaryColor
import at.calnoren.widget.ui.theme.scaffoldColor
import at.calnoren.widget.ui.theme.textColor
import at.calnoren.widget.ui.utils.loadImageBitmap

/**
 * Shows the report label in a top app bar above the given content. The OptIn annotation is
 * required because Material3 marks TopAppBar as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TitleBarView(content: @Composable () -> Unit) {
    // The content is placed inside the Scaffold's inner padding, so it is inset below the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = backgroundColor(Theme.colors),
                    titleContentColor = primaryColor(Theme.colors),
                ),
                title = {
                    Text(
                        stringResource(StringResources.widget_report_label),
                        style = Theme.typography.headlineStyle,
                    )
                },
            )
        },
        content = { innerPadding -> Box(modifier = Modifier.padding(innerPadding)) { content() } },
        containerColor = scaffoldColor(Theme.colors),
    )
}

/**
 * Builds one selectable catalog entry from the model's retailer name and element name plus a
 * separately supplied thumbnail. Only the button is clickable here, because the row itself has no
 * click modifier.
 */
@Composable
fun CatalogElementView(model: WidgetModel,
                       cardImage: ImageSource.CatalogElementImage,
                       onClick: () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(Theme.dimensions.spacingM.dp)
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
            content = {
                ImageView(
                    image = cardImage,
                )
            }
        )
        Spacer(modifier = Modifier.width(Theme.dimensions.spacingM.dp))
        // weight(1f) gives this box whatever width is left after the thumbnail, both spacers and
        // the button are measured. Long names are therefore cut off instead of pushing the button
        // out of the row.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(IntrinsicSize.Min),
            contentAlignment = Alignment.TopStart,
            content = {
                CatalogElementNameView(
                    modifier = Modifier.height(IntrinsicSize.Min),
                    title = model.catalogElementRetailerName,
                    catalogElementName = model.catalogElementName,
                )
            }
        )
        Spacer(modifier = Modifier.width(Theme.dimensions.spacingM.dp))
        // The button box is centred vertically, so it lines up with the middle of the thumbnail
        // and the two text lines.
        Box(
            modifier = Modifier.align(Alignment.CenterVertically),
            contentAlignment = Alignment.TopStart,
            content = {
                ButtonComposable(
                    onClick = onClick,
                )
            }
        )
    }
}

/**
 * Stacks two single-line texts: the title above in label style and the element name below in body
 * style.
 */
@Composable
fun CatalogElementNameView(
    modifier: Modifier,
    title: String,
    catalogElementName: String,
) {
    // fillMaxWidth takes the whole width the caller allows, which in CatalogElementView is the
    // weighted box. With softWrap off and maxLines 1, text wider than that ends in an ellipsis
    // instead of wrapping.
    Column(
        modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            Text(
                title,
                color = textColor(Theme.colors),
                style = Theme.typography.labelStyle,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )

            Text(
                catalogElementName,
                color = textColor(Theme.colors),
                style = Theme.typography.bodyStyle,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }
    )
}

@Composable
fun AddCatalogElementButtonComposable(onClick: () -> Unit) {
    // The outer padding is applied before fillMaxWidth, so the button spans the full width minus
    // 56dp on each side. The corners are rounded by the 2dp clip rather than by the button's own
    // RectangleShape.
    Button(
        onClick = { onClick() },
        modifier = Modifier
            .padding(
                start = 56.dp,
                end = 56.dp,
            )
            .clip(RoundedCornerShape(2.dp))
            .fillMaxWidth(),
        shape = RectangleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = accentColor(Theme.colors),
            contentColor = primaryColor(Theme.colors)
        ),
        elevation = ButtonDefaults.elevatedButtonElevation(defaultElevation = 2.dp),
        contentPadding = PaddingValues(
            start = Theme.dimensions.spacingL.dp,
            top = Theme.dimensions.spacingM.dp,
            end = Theme.dimensions.spacingL.dp,
            bottom = Theme.dimensions.spacingM.dp
        ),
        content = {
            Text(
                stringResource(StringResources.widget_selection_primary_button),
                style = Theme.typography.buttonStyle,
            )
        }
    )
}

@Composable
fun ButtonComposable(onClick: () -> Unit) {
    // Builds the compact outlined "use" button. Its label sits inside 10dp horizontal and 7dp
    // vertical padding, and the button is at least 24dp tall.
    OutlinedButton(
        onClick = { onClick() },
        modifier = Modifier
            .defaultMinSize(minHeight = 24.dp),
        colors = ButtonColors(
            containerColor = backgroundColor(Theme.colors),
            contentColor = accentColor(Theme.colors),
            disabledContainerColor = disabledColor(Theme.colors),
            disabledContentColor = backgroundColor(Theme.colors)
        ),
        border = BorderStroke(
            width = 1.5.dp, color = accentColor(Theme.colors)
        ),
        contentPadding = PaddingValues(
            start = 10.dp,
            top = 7.dp,
            end = 10.dp,
            bottom = 7.dp
        ),
        content = {
            Text(
                stringResource(StringResources.widget_selection_use_button),
                style = Theme.typography.buttonStyle,
            )
        }
    )
}

@Composable
fun ElementTitle() {
    // Draws the selection header in the accent color. Its bottom padding (spacingM) is smaller
    // than the other sides (spacingL), so the header sits closer to the content below it.
    Box(
        contentAlignment = Alignment.TopStart,
        content = {
            Text(
                stringResource(StringResources.widget_selection_header),
                color = accentColor(Theme.colors),
                style = Theme.typography.headlineStyle,
            )
        },
        modifier = Modifier
            .padding(
                start = Theme.dimensions.spacingL.dp,
                top = Theme.dimensions.spacingL.dp,
                end = Theme.dimensions.spacingL.dp,
                bottom = Theme.dimensions.spacingM.dp,
            )
    )
}


/**
 * Loads the catalog element image off the composition by calling loadImageBitmap with the context
 * and 250, then draws it in a fixed thumbnail frame.
 */
@Composable
fun ImageView(
    image: ImageSource.CatalogElementImage,
) {
    val context = LocalContext.current
    // remember keeps the bitmap across recompositions. Its starting value of null means nothing is
    // drawn on the first frame.
    val bitmapState = remember { mutableStateOf<Bitmap?>(null) }

    // Nothing is shown until the bitmap has been loaded
    LaunchedEffect(image) {
        // The effect is keyed on image, so a new image cancels the running load and starts another
        // one. The state is not reset first, so the previous bitmap stays visible until the new
        // one arrives. A null result removes the image.
        bitmapState.value = loadImageBitmap(image, context, 250)
    }

    val imgBitmap = bitmapState.value
    if (imgBitmap != null) {
        // ContentScale.Fit scales the bitmap to fit inside the 63x38dp frame while keeping its
        // aspect ratio, so a differently shaped picture leaves empty bands. The null
        // contentDescription makes accessibility services skip the image.
        Image(
            bitmap = imgBitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier
                .size(63.dp, 38.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Fit,
        )
    }
}
