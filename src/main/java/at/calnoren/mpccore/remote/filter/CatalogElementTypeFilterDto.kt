/*
 * Element type filter whose type strings equal the constant names exactly.
 */
package at.calnoren.mpccore.remote.filter

/**
 * The catalogElementTypeFilter query value of the catalog element and type endpoints.
 */
enum class CatalogElementTypeFilterDto(val type: String) {
	CARD("CARD"),
	INSURANCE("INSURANCE")
}
