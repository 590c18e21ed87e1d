/*
 * Holds the shared Gson built by GsonProvider and the custom adapters that provider registers.
 * Dates go both ways through one shared SimpleDateFormat, with an epoch-millisecond fallback on
 * read. Enum deserializers turn unrecognised names into UNKNOWN, ACTIVE or null instead of
 * throwing. The catalog deserializers choose a concrete class from a "type" field before handing
 * off to Gson.
 */
package at.calnoren.bssbase.data.json

import at.calnoren.bssbase.data.entities.BssBarcodeTypeEnum
import at.calnoren.bssbase.data.entities.BssCard
import at.calnoren.bssbase.data.entities.BssCardStatusEnum
import at.calnoren.bssbase.data.entities.BssCardType
import at.calnoren.bssbase.data.entities.BssCatalogElement
import at.calnoren.bssbase.data.entities.BssCatalogElementType
import at.calnoren.bssbase.data.entities.BssInsurance
import at.calnoren.bssbase.data.entities.BssInsuranceType
import at.calnoren.bssbase.data.entities.BssRedemptionLocationEnum
import at.calnoren.bssbase.data.entities.BssRedemptionTypeEnum
import at.calnoren.bssbase.utils.DateFormatHolder
import at.calnoren.bssbase.utils.ErrorReporter

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object JsonConverter {

	/**
	 * GsonProvider is the initializer, so the configured Gson is built on first access to gson and
	 * reused afterwards; Kotlin's default lazy mode synchronizes that first build.
	 */
	private val gsonLazy: Lazy<Gson> = lazy(GsonProvider)

	val gson: Gson
		get() = gsonLazy.value

	class DateSerializer : JsonSerializer<Date>, JsonDeserializer<Date> {

		override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Date? {
			// Both directions create the shared DateFormatHolder on first use, so conversion works
			// even if nothing set it up beforehand.
			if (DateFormatHolder.instance == null) {
				DateFormatHolder.instance = DateFormatHolder(0)
			}
			val dfh = DateFormatHolder.instance!!
			val dfStr = json?.asJsonPrimitive?.asString
			var date: Date? = null
			if (dfStr != null) {
			    // The replacement ignores case, so a lowercase z is rewritten too, and a string
			    // ending in Z is parsed as ending in +0000.
			    try {
				    // a literal "Z" zone is turned into a numeric offset
				    date = (dfh.dateFormat as SimpleDateFormat).parse(
				            dfStr.replace("Z", "+0000", true))
			    } catch (e: Exception) {
				    // The string is read as a long only after the pattern fails, so "1500" becomes
				    // Date(1500), 1.5 seconds after the epoch.
				    try {
					    // fall back to epoch milliseconds
					    date = Date(dfStr.toLong())
				    } catch (e1: Exception) {
					    // If neither form parses, the failure is reported and null is returned. A
					    // reporter with every level enabled is created first if none exists yet.
					    if (ErrorReporter.instance == null) {
						    val reporter = ErrorReporter()
						    reporter.verboseEnabled = true
						    reporter.debugEnabled = true
						    reporter.infoEnabled = true
						    reporter.warningEnabled = true
						    reporter.errorEnabled = true
						    ErrorReporter.instance = reporter
					    }
					    val errorReporter = ErrorReporter.instance!!
					    errorReporter.report(false, ParseException("string $dfStr not parsable", 0))
				    }
			    }

			}
			return date
		}

		/**
		 * Writes with the same shared SimpleDateFormat that deserialize parses with.
		 */
		override fun serialize(src: Date?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
			if (DateFormatHolder.instance == null) {
				DateFormatHolder.instance = DateFormatHolder(0)
			}
			val dfh = DateFormatHolder.instance!!
			var str: String? = null
			try {
				str = (dfh.dateFormat as SimpleDateFormat).format(src!!)
			} catch (e: ParseException) {
				if (ErrorReporter.instance == null) {
					val reporter = ErrorReporter()
					reporter.verboseEnabled = true
					reporter.debugEnabled = true
					reporter.infoEnabled = true
					reporter.warningEnabled = true
					reporter.errorEnabled = true
					ErrorReporter.instance = reporter
				}
				val errorReporter = ErrorReporter.instance!!
				errorReporter.report(true, e)
			}
			return JsonPrimitive(str)
		}
	}

	/**
	 * Missing or unmatched names map to UNKNOWN instead of failing the whole parse. Matching is by
	 * exact, case-sensitive constant name.
	 */
	class RedemptionTypeEnumDeserializer : JsonDeserializer<BssRedemptionTypeEnum> {
		override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): BssRedemptionTypeEnum {
			val type = json?.asJsonPrimitive?.asString
			try {
				// A null string becomes an empty name, which valueOf rejects, so it also ends up
				// as UNKNOWN.
				return BssRedemptionTypeEnum.valueOf(type ?: "")
			} catch (e: Exception) {

			}
			return BssRedemptionTypeEnum.UNKNOWN
		}
	}

	/**
	 * Same scheme as the redemption type: anything that is not an exact constant name yields
	 * UNKNOWN.
	 */
	class BarcodeTypeEnumDeserializer : JsonDeserializer<BssBarcodeTypeEnum> {
		override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): BssBarcodeTypeEnum {
			val type = json?.asJsonPrimitive?.asString
			try {
				return BssBarcodeTypeEnum.valueOf(type ?: "")
			} catch (e: Exception) {

			}
			return BssBarcodeTypeEnum.UNKNOWN
		}
	}

	/**
	 * This enum has no fallback constant. A missing value returns null silently, while an
	 * unrecognised name is reported and then also returns null.
	 */
	class RedemptionLocationEnumDeserializer : JsonDeserializer<BssRedemptionLocationEnum?> {
		override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): BssRedemptionLocationEnum? {
			val type = json?.asJsonPrimitive?.asString
			if (type != null) {
				try {
					return BssRedemptionLocationEnum.valueOf(type)
				} catch (e: Exception) {
					if (ErrorReporter.instance == null) {
						val reporter = ErrorReporter()
						reporter.verboseEnabled = true
						reporter.debugEnabled = true
						reporter.infoEnabled = true
						reporter.warningEnabled = true
						reporter.errorEnabled = true
						ErrorReporter.instance = reporter
					}
					val errorReporter = ErrorReporter.instance!!
					errorReporter.report(e)
				}
			}
			return null
		}
	}

	/**
	 * An absent or empty status counts as ACTIVE, while a non-empty name that matches no constant
	 * counts as UNKNOWN.
	 */
	class CardStatusEnumDeserializer : JsonDeserializer<BssCardStatusEnum> {
		override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): BssCardStatusEnum {
			val type = json?.asJsonPrimitive?.asString
			try {
				if (type.isNullOrEmpty()) {
					return BssCardStatusEnum.ACTIVE
				}
				return BssCardStatusEnum.valueOf(type)
			} catch (e: Exception) {

			}
			return BssCardStatusEnum.UNKNOWN
		}
	}

	/**
	 * Picks the concrete class from the object's "type" field, so {"type":"card",...} is read as a
	 * BssCard and {"type":"insurance",...} as a BssInsurance.
	 */
	class CatalogElementDeserializer : JsonDeserializer<BssCatalogElement> {
		private val classesByType = linkedMapOf<String, Class<*>>(
				"card" to BssCard::class.java,
				"insurance" to BssInsurance::class.java
		)

		override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BssCatalogElement {
			val typeName = json.asJsonObject.get("type").asString
			val cls = classesByType[typeName]

			// Delegating does not loop back here, because this adapter is registered for
			// BssCatalogElement itself and Gson matches registered adapters by exact type, not by
			// subclass.
			return context.deserialize(json, cls)
		}
	}

	/**
	 * Mirrors CatalogElementDeserializer for element types, mapping "card" and "insurance" to
	 * BssCardType and BssInsuranceType.
	 */
	class CatalogElementTypeDeserializer : JsonDeserializer<BssCatalogElementType> {
		private val classesByType = linkedMapOf<String, Class<*>>(
				"card" to BssCardType::class.java,
				"insurance" to BssInsuranceType::class.java
		)

		override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BssCatalogElementType {
			val typeName = json.asJsonObject.get("type").asString
			val cls = classesByType[typeName]

			return context.deserialize(json, cls)
		}
	}
}
