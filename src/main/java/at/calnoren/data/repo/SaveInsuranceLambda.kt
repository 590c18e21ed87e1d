/*
 * Saves one insurance through the catalog elements repository and returns the resulting catalog
 * element. An empty publicId marks a new insurance, so a create body is built and sent; otherwise
 * an update body is sent for that publicId. Any failure while resolving the repository is logged
 * and rethrown as MPCException with NotInitialized.
 */
package at.calnoren.data.repo

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.catalogElements.CatalogElementsRepo
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCCustomImageOperation
import at.calnoren.mpccore.repo.models.MPCInsuranceCreate
import at.calnoren.mpccore.repo.models.MPCInsuranceUpdate
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import co.touchlab.kermit.Logger

class SaveInsuranceLambda(
		private val insurance: MPCInsurance,
		private val operation: MPCCustomImageOperation?,
) {
	suspend operator fun invoke(): MPCCatalogElement = catalogElementsRepo().run {
		if (insurance.publicId.isEmpty()) {

			// The create body carries a card image only when the operation is an Update; a null
			// operation or any other operation sends null there. Only the insurance type's
			// publicId is sent, not the whole type.
			val body = MPCInsuranceCreate(insurance.insuranceType.publicId,
				insurance.insuranceKind,
				insurance.customName,
				insurance.notes,
				(operation as? MPCCustomImageOperation.Update)?.cardImage,
				insurance.policyNumber,
				insurance.customServiceHotline,
				insurance.contactPerson)

			createInsurance(body)
		} else {
			val body = MPCInsuranceUpdate(insurance.insuranceKind,
				insurance.customName,
				insurance.notes,
				// Without an operation the stored image stays.
				operation ?: MPCCustomImageOperation.Keep(insurance.customBackImage?.id),
				insurance.policyNumber,
				insurance.customServiceHotline,
				insurance.contactPerson)

			updateInsurance(insurance.publicId, body)
		}
	}

	private fun catalogElementsRepo(): CatalogElementsRepo {
		return try {
			RepoKoinComponent.catalogElementsRepo.value
		} catch (e: Exception) {
			logNotInitialized(e)
			throw MPCException(MPCError.NotInitialized(e))
		}
	}

	private fun logNotInitialized(e: Exception) {
		Logger.e(e) { "CardsRepo could not be initialized" }
	}
}
