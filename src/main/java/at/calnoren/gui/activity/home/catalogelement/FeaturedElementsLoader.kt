/*
 * Posts every insurance from the repository as the catalog types; on any failure it logs the
 * exception and posts null.
 */
package at.calnoren.gui.activity.home.catalogelement

internal suspend fun CatalogElementsViewModel.loadFeaturedElements() {
    try {
        catalogTypesLiveData.postValue(catalogRepo.getAllInsurances())
    } catch (ex: Exception) {
        catalogTypesLiveData.postValue(null)
        at.calnoren.utils.log.AppLogger.exception(ex)
    }
}
