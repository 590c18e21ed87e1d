/*
 * Builds a comma-joined filter string by prefixing each country with "COUNTRY."; an empty list
 * yields an empty string.
 */
package at.calnoren.bssbase.data.entities

class BssCatalogElementTypeFilters {

    companion object {}

    @JvmField
    val countries = ArrayList<String>()

    fun getFiltersString() :String {
        // e.g. "COUNTRY.AT,COUNTRY.CH"
        val filters = ArrayList<String>()

        countries.forEach {
            filters.add("COUNTRY." + it)
        }

        return filters.joinToString(",")
    }
}
