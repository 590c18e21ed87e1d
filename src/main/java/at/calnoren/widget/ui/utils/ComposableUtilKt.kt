/*
 * Renders a catalog element's barcode, QR code, front image and name inside a Glance app widget.
 * The barcode and QR composables get their bitmap from loadBarcodeBitmap, which decodes during
 * composition and returns at once. The front image instead loads in a suspending call started by
 * LaunchedEffect, and its result goes into remembered state so that a later recomposition draws
 * it. The name composable stacks a title and the element name as two single-line texts.
 */
@file:JvmName("ComposableUtilKt")

package at.calnoren.widget.ui.utils

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.wrapContentHeight
import androidx.glance.layout.wrapContentSize
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import at.calnoren.common.image.ImageSource
import at.calnoren.widget.ui.theme.Theme

@Composable
internal fun BarcodeComposable(data: ByteArray?) {
    // The bytes are decoded and scaled again on every composition; null or undecodable bytes draw
    // nothing at all.
    loadBarcodeBitmap(data, qrCode = false)?.let {
        Image(ImageProvider(it), contentDescription = null)
    }
}

@Composable
internal fun FrontImageComposable(
    modifier: GlanceModifier,
    image: ImageSource.CatalogElementImage,
    cornerRadius: Dp,
) {
    val context = LocalContext.current
    // The remembered state keeps the loaded bitmap across recompositions, and until the first load
    // finishes it holds null.
    val bitmap: MutableState<Bitmap?> = remember { mutableStateOf(null) }
    // Keyed on image, so the effect restarts when a different image is passed, and the previous
    // bitmap stays visible until the new one is assigned.
    LaunchedEffect(image) {
        // 250 is a width in dp, which loadImageBitmap multiplies by screen density to get pixels.
        bitmap.value = loadImageBitmap(image, context, 250)
    }
    // Nothing is drawn while loading or when the loader returns null.
    bitmap.value?.let {
        Image(
            provider = ImageProvider(it),
            contentDescription = null,
            modifier = modifier
                .wrapContentSize()
                .cornerRadius(cornerRadius),
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
@ComposableTarget(applier = "androidx.glance.GlanceComposable")
internal fun CatalogElementNameComposable(
    modifier: GlanceModifier,
    title: String,
    catalogElementName: String,
) {
    // Both texts are aligned to the start edge and each is cut to one line.
    Column(modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
        Text(
            text = title,
            style = TextStyle(
                color = GlanceTheme.colors.secondary,
                fontSize = 11.sp,
                fontWeight = FontWeight.Normal,
            ),
            maxLines = 1,
        )
        Text(
            text = catalogElementName,
            style = Theme.typography.smallTextStyle(GlanceTheme.colors.secondary),
            maxLines = 1,
        )
    }
}

@Composable
internal fun QRCodeComposable(data: ByteArray?) {
    // The QR bitmap is already scaled to a 140dp square, so wrapContentHeight shows it at that
    // size.
    loadBarcodeBitmap(data, qrCode = true)?.let {
        Image(
            provider = ImageProvider(it),
            contentDescription = null,
            modifier = GlanceModifier.wrapContentHeight(),
            contentScale = ContentScale.Fit,
        )
    }
}
