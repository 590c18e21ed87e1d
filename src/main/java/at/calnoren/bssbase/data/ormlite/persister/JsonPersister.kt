/*
 * ORMLite column persisters that store objects as JSON text. The abstract base holds a Gson Type
 * and converts both ways through JsonConverter.gson, and each subclass only fixes that Type and
 * exposes one shared instance. Its StringType super call passes an empty array of associated
 * classes, so ORMLite never chooses these persisters by itself, and a field must name one. ORMLite
 * obtains the instance through the static getSingleton(). For example, an empty ArrayList<BssTag>
 * is written as [] and read back as an empty list, while null stays SQL NULL in both directions.
 */
package at.calnoren.bssbase.data.ormlite.persister

import at.calnoren.bssbase.data.entities.BssCardExtensions
import at.calnoren.bssbase.data.entities.BssColorScheme
import at.calnoren.bssbase.data.entities.BssContactPerson
import at.calnoren.bssbase.data.entities.BssContentElement
import at.calnoren.bssbase.data.entities.BssGoodie
import at.calnoren.bssbase.data.entities.BssImage
import at.calnoren.bssbase.data.entities.BssIssuer
import at.calnoren.bssbase.data.entities.BssItemInfo
import at.calnoren.bssbase.data.entities.BssLottery
import at.calnoren.bssbase.data.entities.BssMonetaryAmount
import at.calnoren.bssbase.data.entities.BssSecurityExtensionDescription
import at.calnoren.bssbase.data.entities.BssTag
import at.calnoren.bssbase.data.entities.BssVoucherInfo
import at.calnoren.bssbase.data.entities.receipt.BssReceiptAddress
import at.calnoren.bssbase.data.entities.receipt.BssReceiptFooterContent
import at.calnoren.bssbase.data.entities.receipt.BssReceiptProduct
import at.calnoren.bssbase.data.json.JsonConverter
import com.google.gson.reflect.TypeToken
import com.j256.ormlite.field.FieldType
import com.j256.ormlite.field.SqlType
import com.j256.ormlite.field.types.StringType
import java.lang.reflect.Type

/**
 * ORMLite persisters of the old layer: each stores its field as the field's JSON text (written
 * with the REST layer's Gson) in a text column. ORMLite finds each one through getSingleton().
 */
abstract class JsonPersister(private val type: Type) : StringType(SqlType.LONG_STRING, arrayOf()) {
    /**
     * Null becomes SQL NULL; any other value is serialized with the declared Type, so generic
     * element types are written as that Type describes them.
     */
    override fun javaToSqlArg(fieldType: FieldType?, javaObject: Any?): Any? =
        javaObject?.let { JsonConverter.gson.toJson(it, type) }

    /**
     * A null column gives null; the cast expects text, so a column value that is not a string
     * throws ClassCastException.
     */
    override fun sqlArgToJava(fieldType: FieldType?, sqlArg: Any?, columnPos: Int): Any? =
        (sqlArg as String?)?.let { JsonConverter.gson.fromJson<Any>(it, type) }
}

class ImagePersister : JsonPersister(BssImage::class.java) {
    companion object { @JvmStatic val singleton = ImagePersister() }
}

class ColorSchemePersister : JsonPersister(BssColorScheme::class.java) {
    companion object { @JvmStatic val singleton = ColorSchemePersister() }
}

/**
 * The anonymous TypeToken subclass keeps ArrayList<BssTag> at runtime, so Gson builds BssTag
 * elements instead of generic maps.
 */
class TagListPersister : JsonPersister(object : TypeToken<ArrayList<BssTag>>() {}.type) {
    companion object { @JvmStatic val singleton = TagListPersister() }
}

class StringListPersister : JsonPersister(`BssStringArrayListPersister$jsonToObject$type$1`().type) {
    companion object { @JvmStatic val singleton = StringListPersister() }
}

class CardExtensionsPersister : JsonPersister(BssCardExtensions::class.java) {
    companion object { @JvmStatic val singleton = CardExtensionsPersister() }
}

class ContactPersonPersister : JsonPersister(BssContactPerson::class.java) {
    companion object { @JvmStatic val singleton = ContactPersonPersister() }
}

class ContentElementsPersister : JsonPersister(object : TypeToken<ArrayList<BssContentElement>>() {}.type) {
    companion object { @JvmStatic val singleton = ContentElementsPersister() }
}

class GoodiePersister : JsonPersister(BssGoodie::class.java) {
    companion object { @JvmStatic val singleton = GoodiePersister() }
}

class IssuerPersister : JsonPersister(BssIssuer::class.java) {
    companion object { @JvmStatic val singleton = IssuerPersister() }
}

class LotteryPersister : JsonPersister(BssLottery::class.java) {
    companion object { @JvmStatic val singleton = LotteryPersister() }
}

class VoucherPersister : JsonPersister(BssVoucherInfo::class.java) {
    companion object { @JvmStatic val singleton = VoucherPersister() }
}

/**
 * An array class already carries its element type, so no TypeToken is needed.
 */
class ItemInfoArrayPersister : JsonPersister(Array<BssItemInfo>::class.java) {
    companion object { @JvmStatic val singleton = ItemInfoArrayPersister() }
}

class SecurityExtensionDescriptionPersister : JsonPersister(BssSecurityExtensionDescription::class.java) {
    companion object { @JvmStatic val singleton = SecurityExtensionDescriptionPersister() }
}

class BssMonetaryAmountPersister : JsonPersister(BssMonetaryAmount::class.java) {
    companion object { @JvmStatic val singleton = BssMonetaryAmountPersister() }
}

class BssReceiptAddressPersister : JsonPersister(BssReceiptAddress::class.java) {
    companion object { @JvmStatic val singleton = BssReceiptAddressPersister() }
}

/**
 * The field is declared as List, and Gson reads JSON arrays into an ArrayList for it.
 */
class BssReceiptProductListPersister : JsonPersister(object : TypeToken<List<BssReceiptProduct>>() {}.type) {
    companion object { @JvmStatic val singleton = BssReceiptProductListPersister() }
}

class BssReceiptFooterContentListPersister : JsonPersister(object : TypeToken<List<BssReceiptFooterContent>>() {}.type) {
    companion object { @JvmStatic val singleton = BssReceiptFooterContentListPersister() }
}
