@file:JvmName("BCCardMenuKt")

package at.privatra.sdk.token

/**
 * Sort the CardList in a BCCardMenu and return a new BCCardMenu with
 * the sorted list. A section is ordered by the position of the card whose
 * contract id equals the section's unique id.
 */
internal fun BCCardMenu.sortByCards(cards: List<BCCard>?): BCCardMenu {
    val sortedSections: List<BCCardMenuSection>? = if (cards != null) {
        val orderFromCards: Map<String, Int> = cards.map { it.contractId }.withIndex()
            .associate { (index, contractId) -> contractId to index }
        // A section whose uniqueId matches no card gets a null key, and compareBy puts nulls
        // first. sortedWith is stable, so tied sections keep their order. For example, cards with
        // contract ids [b, a] give {b=0, a=1}, so section a moves after b.
        cardSection?.sortedWith(compareBy { orderFromCards[it.uniqueId] })
    } else {
        null
    }
    // If cards or cardSection is null, the original section list is passed on unchanged.
    return BCCardMenu(
        walletSection = walletSection,
        cardSection = sortedSections?.toMutableList() ?: cardSection
    )
}
