/*
 * Renders the large single-catalog-element widget by choosing one of four clickable layouts from
 * the element's barcode type. LargeSingleCatalogElement resolves the front image, the barcode
 * bytes and a localized category label, then dispatches. Square codes go to QRCodeWidget, the
 * listed formats to BarcodeWidget, a present catalog element number to CatalogElementNumberWidget,
 * and anything else to DefaultWidget. Each layout pads start, end and bottom with the theme's
 * medium spacing and attaches onClick to its whole container. The JvmName fixes the generated
 * class name for Java callers.
 */
@file:JvmName("LargeSingleCatalogElementKt")

package at.calnoren.widget.single.large

import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import at.calnoren.common.StringResources
import at.calnoren.common.image.ImageSource.CatalogElementImage
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.widget.model.WidgetCategory
import at.calnoren.widget.model.WidgetModel
import at.calnoren.widget.ui.MPWidget
import at.calnoren.widget.ui.WidgetSize
import at.calnoren.widget.ui.theme.Theme
import at.calnoren.widget.ui.utils.BarcodeComposable

@Composable
fun LargeSingleCatalogElement(model: WidgetModel, onClick: Action) {
    val context = LocalContext.current

    // MPWidget gets the LARGE size. The context read again inside its content block is the one
    // used for the category strings.
    MPWidget(GlanceModifier, WidgetSize.LARGE, true) {
        val context = LocalContext.current
        val modifier = GlanceModifier
        val image = CatalogElementImage(model.catalogElementFrontImage)
        // These bytes are null when the model has no barcode image, and the QR and barcode layouts
        // receive that null unchanged.
        val barcode = model.catalogElementBarcodeImage?.image
        // Only CARD maps to the card label; every other category value falls back to the insurance
        // label.
        val categoryName = if (model.catalogElementType == WidgetCategory.CARD) {
            context.getString(StringResources.widget_category_card)
        } else {
            context.getString(StringResources.widget_category_insurance)
        }

        // Square codes use the QR layout, the listed linear formats the barcode layout
        if (model.catalogElementBarcodeImage?.type == MPCBarcodeType.QR_CODE ||
            model.catalogElementBarcodeImage?.type == MPCBarcodeType.DATA_MATRIX ||
            model.catalogElementBarcodeImage?.type == MPCBarcodeType.AZTEC_CODE
        ) {
            QRCodeWidget(modifier, model, image, barcode, onClick, categoryName)
        } else if (model.catalogElementBarcodeImage?.type in listOf(
                MPCBarcodeType.CODE_128,
                MPCBarcodeType.CODABAR,
                MPCBarcodeType.CODE_39,
                MPCBarcodeType.INTERLEAVED_2_OF_5,
                MPCBarcodeType.CODE_93,
                MPCBarcodeType.PDF417,
                MPCBarcodeType.GS1_DATABAR_EXPANDED,
                MPCBarcodeType.EAN_8,
                MPCBarcodeType.EAN_13,
                MPCBarcodeType.UPC_A,
            )
        ) {
            BarcodeWidget(modifier, model, image, barcode, onClick, categoryName)
        } else if (model.catalogElementNumber != null) {
            CatalogElementNumberWidget(modifier, model, image, onClick, categoryName)
        } else {
            DefaultWidget(modifier, model, image, onClick, categoryName)
        }
    }
}

@Composable
fun QRCodeWidget(
    modifier: GlanceModifier,
    model: WidgetModel,
    image: CatalogElementImage,
    barcode: ByteArray?,
    onClick: Action,
    category: String,
) {
    // The QR layout is a top-aligned Row, and its content receives the nullable barcode bytes
    // directly.
    Row(
        modifier = modifier
            .fillMaxSize()
            .padding(
                start = Theme.dimensions.spacingM.dp,
                end = Theme.dimensions.spacingM.dp,
                bottom = Theme.dimensions.spacingM.dp,
            )
            .clickable(onClick),
        verticalAlignment = Alignment.Top,
    ) {
        QRCodeWidgetContent(modifier, image, category, model, barcode)
    }
}

@Composable
fun BarcodeWidget(
    modifier: GlanceModifier,
    model: WidgetModel,
    image: CatalogElementImage,
    barcode: ByteArray?,
    onClick: Action,
    category: String,
) {
    // The Column stacks the image and name row above the barcode drawn from the bytes.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(
                start = Theme.dimensions.spacingM.dp,
                end = Theme.dimensions.spacingM.dp,
                bottom = Theme.dimensions.spacingM.dp,
            )
            .clickable(onClick),
    ) {
        // This Row is required because BarcodeWidgetContent is a RowScope extension.
        Row {
            BarcodeWidgetContent(modifier, image, category, model)
        }
        BarcodeComposable(barcode)
    }
}

@Composable
fun CatalogElementNumberWidget(
    modifier: GlanceModifier,
    model: WidgetModel,
    image: CatalogElementImage,
    onClick: Action,
    category: String,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(
                start = Theme.dimensions.spacingM.dp,
                end = Theme.dimensions.spacingM.dp,
                bottom = Theme.dimensions.spacingM.dp,
            )
            .clickable(onClick),
    ) {
        CatalogElementNumberContent(modifier, image, category, model)
    }
}

@Composable
fun DefaultWidget(
    modifier: GlanceModifier,
    model: WidgetModel,
    image: CatalogElementImage,
    onClick: Action,
    category: String,
) {
    // Unlike the other three layouts, this Row has no fillMaxSize, so its size follows its
    // content.
    Row(
        modifier = modifier
            .padding(
                start = Theme.dimensions.spacingM.dp,
                end = Theme.dimensions.spacingM.dp,
                bottom = Theme.dimensions.spacingM.dp,
            )
            .clickable(onClick),
        horizontalAlignment = Alignment.Start,
    ) {
        // The Column is required because DefaultWidgetContent is a ColumnScope extension and uses
        // defaultWeight.
        Column {
            DefaultWidgetContent(modifier, image, category, model)
        }
    }
}
