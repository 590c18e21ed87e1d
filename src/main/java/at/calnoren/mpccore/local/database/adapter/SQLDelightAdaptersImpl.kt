/*
 * Converts list and map column values to and from JSON text so SQLDelight tables can keep them in
 * string columns. Two private ColumnAdapter objects do the conversion, and the getters wrap them
 * in the generated table Adapter classes: card type keywords and tags and insurance type keywords
 * share the list adapter, and retailer hint external ids use the map adapter. An empty column
 * reads as an empty collection, while an empty collection is written back as [] or {}.
 */
package at.calnoren.mpccore.local.database.adapter

import app.cash.sqldelight.ColumnAdapter
import at.calnoren.mpccore.local.database.schema.CardTypeTbl
import at.calnoren.mpccore.local.database.schema.InsuranceTypeTbl
import at.calnoren.mpccore.local.database.schema.RetailerHintsTbl
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class SQLDelightAdaptersImpl : SQLDelightAdapters {
    // Stores a list of strings as a JSON array; an empty column means an empty list
    private val listOfStringsAdapter = object : ColumnAdapter<List<String>, String> {
        override fun decode(databaseValue: String): List<String> {
            // Json rejects empty input, so this guard keeps a blank column from throwing.
            if (databaseValue.isEmpty())
                return listOf()

            // Text that is not a JSON array of strings throws instead of returning partial data;
            // for example ["a","b"] gives listOf("a", "b").
            return Json.decodeFromString(
                ListSerializer(String.serializer()),
                string = databaseValue
            )
        }

        override fun encode(value: List<String>): String {
            return Json.encodeToString(
                ListSerializer(String.serializer()),
                value = value
            )
        }
    }

    // Stores a string map as a JSON object; an empty column means an empty map
    private val mapAdapter = object : ColumnAdapter<Map<String, String>, String> {
        override fun decode(databaseValue: String): Map<String, String> {
            // Same blank-column guard as in the list adapter.
            if (databaseValue.isEmpty())
                return mapOf()

            return Json.decodeFromString(
                MapSerializer(String.serializer(), String.serializer()),
                string = databaseValue
            )
        }

        override fun encode(value: Map<String, String>): String {
            return Json.encodeToString(
                MapSerializer(String.serializer(), String.serializer()),
                value = value
            )
        }
    }

    override fun getCardTypeTblAdapter(): CardTypeTbl.Adapter {
        return CardTypeTbl.Adapter(
            keywordsAdapter = listOfStringsAdapter,
            tagsAdapter = listOfStringsAdapter,
        )
    }

    override fun getInsuranceTypeTblAdapter(): InsuranceTypeTbl.Adapter {
        return InsuranceTypeTbl.Adapter(
            keywordsAdapter = listOfStringsAdapter
        )
    }

    override fun getRetailerHintsTblAdapter(): RetailerHintsTbl.Adapter {
        return RetailerHintsTbl.Adapter(
            externalIdsAdapter = mapAdapter
        )
    }
}
