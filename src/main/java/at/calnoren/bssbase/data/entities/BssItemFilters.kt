package at.calnoren.bssbase.data.entities

class BssItemFilters {
    val itemTypes: ArrayList<BssItemTypeEnum> = ArrayList()
    val catalogElements: ArrayList<Array<String>> = ArrayList()
    val tags: ArrayList<String> = ArrayList()
    val countries: ArrayList<String> = ArrayList()
    private var onlyRestrictedItems = false

    /** Only the items open to every user (ONLY_UNRESTRICTED_ITEMS, as the new layer's filters send it). */
    fun onlyRestrictedItems(only: Boolean) {
        onlyRestrictedItems = only
    }

    /** The items of one card: its card type's and its own public id. */
    fun addCard(cardTypeId: String, cardId: String) {
        catalogElements.add(arrayOf(cardTypeId, cardId))
    }

    /**
     * Joins the filters with commas, grouped in fixed order: item types, catalog elements, the
     * unrestricted flag, tags, countries. With no filters the result is empty.
     */
    fun getFiltersString(): String {
        val ret = ArrayList<String>()
        for (itemType in itemTypes)
            ret.add("ITEM_TYPE." + itemType.getName())
        for (catalogElement in catalogElements)
            // Each catalog element needs at least two entries. Only the first two are used.
            ret.add("CATALOG_ELEMENT." + catalogElement[0] + "." + catalogElement[1])
        if (onlyRestrictedItems)
            ret.add("ONLY_UNRESTRICTED_ITEMS")
        for (tag in tags)
            ret.add("TAG.$tag")
        for (country in countries)
            ret.add("COUNTRY.$country")
        return ret.joinToString(",")
    }
}
