/*
 * Collects loyalty identifier/value pairs and renders them as a memberships JSON string with
 * escaped quotes.
 */
package at.privatra.sdk.bluecodesdk.public_.models

class BCUiLoyaltyData {
    /**
     * Adding an existing identifier replaces its value, and HashMap order is unspecified.
     */
    private val loyaltyData = HashMap<String, String>()

    fun addLoyaltyData(loyaltyIdentifier: String, value:String){
        loyaltyData[loyaltyIdentifier] =  value
    }

    fun clearData(){
        loyaltyData.clear()
    }

    /**
     * An entry A=1 gives {\"memberships\": [{\"identifier\" : \"A\", \"value\" : \"1\"}]}, and an
     * empty map gives an empty array.
     */
    internal fun toJsonString(): String {
        val loyaltyDataList = loyaltyData.map { (identifier, value) ->
            "{\\\"identifier\\\" : \\\"$identifier\\\", \\\"value\\\" : \\\"$value\\\"}"
        }
        val memberships = loyaltyDataList.joinToString(",")
        return "{\\\"memberships\\\": [$memberships]}"
    }
}
