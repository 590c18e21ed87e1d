/*
 * Converts the two supported catalog element kinds, cards and insurances, into WidgetModel values
 * tagged with the matching WidgetCategory.
 */
package at.calnoren.widget.model

import at.calnoren.common.image.ImageHelper
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance

internal object WidgetModelMapper {
     fun cardToWidgetModel(card: MPCCard): WidgetModel {
         return WidgetModel(
            catalogElementId = card.publicId,
            catalogElementName = card.catalogElementDisplayName(),
            catalogElementFrontImage = card.getFrontImage(),
            catalogElementBarcodeImage = card.barcodeNumber?.let {
                card.barcodeType?.let { it1 ->
                    ImageHelper.encodeBarcode(
                        content = it,
                        type = it1
                    )
                }
            },
            catalogElementNumber = card.cardNumber,
            catalogElementRetailerName = card.cardType.name,
            catalogElementType = WidgetCategory.CARD
        )
    }

     fun insuranceToWidgetModel(insurance: MPCInsurance): WidgetModel {
         return WidgetModel(
             catalogElementId = insurance.publicId,
             catalogElementName = insurance.catalogElementDisplayName(),
             catalogElementFrontImage = insurance.getFrontImage(),
             catalogElementNumber = insurance.policyNumber,
             catalogElementBarcodeImage = null,
             catalogElementRetailerName = insurance.insuranceType.name,
             catalogElementType = WidgetCategory.INSURANCE
        )
    }
}
