package at.calnoren.mpccore.repo.catalogElements

class CatalogElementsMergeContinuation {

    // Combines both lists with the insurances placed before the cards.
    fun <T> merge(cards: List<T>, insurances: List<T>): List<T> {
        // Duplicates are kept, and if either list is empty the other's elements are returned in
        // order.
        return insurances + cards
    }

}
