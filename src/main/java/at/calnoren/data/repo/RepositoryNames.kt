/*
 * The three injected names are one type, so a single binding of CardInsuranceRepository serves all
 * of them.
 */
package at.calnoren.data.repo

/** The implementation of CardInsuranceRepository under the name the DI definitions build. */
typealias DataRepository = CatalogElementRepository

/** CardInsuranceRepository under the names its users inject. */
typealias CardRepository = CardInsuranceRepository
typealias CardDetailRepository = CardInsuranceRepository
typealias BarcodeRepository = CardInsuranceRepository
