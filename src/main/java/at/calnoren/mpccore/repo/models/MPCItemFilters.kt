/*
 * Collects item filter criteria through a builder and renders them as one comma-separated string
 * of prefixed tokens. Each Builder add call appends a token such as TAG.a or COUNTRY.AT, and each
 * of the two "only" calls sets a fixed flag token. build passes everything to the private
 * constructor, so only the builder creates instances.
 */
package at.calnoren.mpccore.repo.models

class MPCItemFilters private constructor(
	private val itemTypes: List<String>,
	private val cardCatalogElements: List<String>,
	private val onlyRestrictedItems: String?,
	private val onlyExclusiveAppType: String?,
	private val tags: List<String>,
	private val countries: List<String>
) {
	/**
	 * Groups come out in a fixed order: item types, catalog elements, the two flags, tags,
	 * countries. addTag("a") plus addCountry("AT") gives "TAG.a,COUNTRY.AT", an empty builder
	 * gives an empty string, and duplicate additions stay duplicated.
	 */
	override fun toString(): String {
		return mutableListOf<String>().apply {
			if (itemTypes.isNotEmpty()) {
				add(itemTypes.joinToString(","))
			}
			if (cardCatalogElements.isNotEmpty()) {
				add(cardCatalogElements.joinToString(","))
			}
			onlyRestrictedItems?.let { add(it) }
			onlyExclusiveAppType?.let { add(it) }
			if (tags.isNotEmpty()) {
				add(tags.joinToString(","))
			}
			if (countries.isNotEmpty()) {
				add(countries.joinToString(","))
			}
		}.joinToString(",")

	}

	class Builder {

		private val itemTypes: MutableList<String> = mutableListOf()
		private val cardCatalogElements: MutableList<String> = mutableListOf()
		private var onlyUnrestrictedItems: String? = null
		private var onlyExclusiveAppType: String? = null
		private val tags: MutableList<String> = mutableListOf()
		private val countries: MutableList<String> = mutableListOf()

		companion object {
			private const val ITEM_TYPE_PREFIX = "ITEM_TYPE"
			private const val CATALOG_ELEMENT_PREFIX = "CATALOG_ELEMENT"
			private const val TAG_PREFIX = "TAG"
			private const val COUNTRY_PREFIX = "COUNTRY"
			private const val ONLY_UNRESTRICTED_ITEMS = "ONLY_UNRESTRICTED_ITEMS"
			private const val ONLY_EXCLUSIVE_APP_TYPE = "ONLY_EXCLUSIVE_APP_TYPE"
		}

		/**
		 * The token is the prefix, a dot, then the enum value's toString text.
		 */
		fun addItemType(
			itemType: MPCItemType
		) = apply { itemTypes.add("$ITEM_TYPE_PREFIX.$itemType") }

		fun addCatalogElement(
			catalogElementTypePublicId: String,
			catalogElementPublicId: String
		) = apply {
			// Both ids are joined with dots, so the arguments "x" and "y" yield
			// CATALOG_ELEMENT.x.y.
			cardCatalogElements.add("$CATALOG_ELEMENT_PREFIX.$catalogElementTypePublicId.$catalogElementPublicId")
		}

		/**
		 * Calling this again writes the same token once more; no builder method clears it.
		 */
		fun onlyUnrestrictedItems() = apply {
			onlyUnrestrictedItems = ONLY_UNRESTRICTED_ITEMS
		}

		fun onlyExclusiveAppType() = apply {
			onlyExclusiveAppType = ONLY_EXCLUSIVE_APP_TYPE
		}

		fun addTag(tag: String) = apply {
			tags.add("$TAG_PREFIX.$tag")
		}

		fun addCountry(country: String) = apply {
			countries.add("$COUNTRY_PREFIX.$country")
		}

		/**
		 * The builder's own lists are passed as they are, not copied, so the built instance and
		 * the builder refer to the same lists.
		 */
		fun build(): MPCItemFilters {
			return MPCItemFilters(
				itemTypes = itemTypes,
				cardCatalogElements = cardCatalogElements,
				onlyRestrictedItems = onlyUnrestrictedItems,
				onlyExclusiveAppType = onlyExclusiveAppType,
				tags = tags,
				countries = countries
			)
		}

	}

}
