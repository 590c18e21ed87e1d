/*
 * Builds the Gson used for JSON mapping, with BssJsonFactory as exclusion strategy, a two-way Date
 * adapter, and JsonConverter's lenient enum and type-dispatching catalog deserializers. As a () ->
 * Gson function it can be passed straight to lazy, which is how JsonConverter keeps a single
 * shared instance even though each invoke builds a new one.
 */
package at.calnoren.bssbase.data.json

import at.calnoren.bssbase.data.entities.BssBarcodeTypeEnum
import at.calnoren.bssbase.data.entities.BssCardStatusEnum
import at.calnoren.bssbase.data.entities.BssCatalogElement
import at.calnoren.bssbase.data.entities.BssCatalogElementType
import at.calnoren.bssbase.data.entities.BssRedemptionLocationEnum
import at.calnoren.bssbase.data.entities.BssRedemptionTypeEnum

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.Date

object GsonProvider : () -> Gson {
	override operator fun invoke(): Gson {
		return GsonBuilder()
				.apply {
					setExclusionStrategies(BssJsonFactory())
					registerTypeAdapter(Date::class.java, JsonConverter.DateSerializer())
					registerTypeAdapter(BssRedemptionTypeEnum::class.java, JsonConverter.RedemptionTypeEnumDeserializer())
					registerTypeAdapter(BssBarcodeTypeEnum::class.java, JsonConverter.BarcodeTypeEnumDeserializer())
					registerTypeAdapter(BssRedemptionLocationEnum::class.java, JsonConverter.RedemptionLocationEnumDeserializer())
					registerTypeAdapter(BssCardStatusEnum::class.java, JsonConverter.CardStatusEnumDeserializer())
					registerTypeAdapter(BssCatalogElementType::class.java, JsonConverter.CatalogElementTypeDeserializer())
					registerTypeAdapter(BssCatalogElement::class.java, JsonConverter.CatalogElementDeserializer())
					// Null properties are written as explicit JSON nulls rather than being
					// dropped, which is Gson's default.
					serializeNulls()
				}
				.create()
	}
}
