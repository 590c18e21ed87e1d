/*
 * Maps an input to a result chosen by tag: tag 0 reads the scan view title from a translation DTO,
 * tag 1 registers repository singletons in a Koin module, and any other tag throws. Each instance
 * handles the one tag fixed at construction.
 */
package at.privatra.sdk.bluecodesdk.features.scan

import at.privatra.sdk.bluecodesdk.injection.VasWebViewDefinition
import at.privatra.sdk.bluecodesdk.injection.RendererDefinitionLambda
import at.privatra.sdk.bluecodesdk.injection.SingleDefinitionLambda2
import at.privatra.sdk.bluecodesdk.injection.UiStateDefinitionLambda
import at.privatra.sdk.bluecodesdk.rust.dtos.NativeTranslationDto
import at.calnoren.data.di.StorageRepoDefinition
import at.calnoren.data.di.RetailerDefinition
import at.calnoren.data.repo.CardInsuranceRepository
import at.calnoren.data.repo.CardTransactionRepository
import at.calnoren.data.repo.CatalogElementRepository2
import at.calnoren.data.repo.GeolocationCountryRepository
import at.calnoren.data.storage.DataStorage
import at.calnoren.data.storage.KeyValueStorage
import org.koin.core.definition.Definition
import org.koin.core.module.Module

/**
 * Needed for the Definition casts below, which type erasure leaves unchecked at runtime.
 */
@Suppress("UNCHECKED_CAST")
internal class ScanFeatureDispatcher (val tag:Int):(Any?)->Any?{
    override fun invoke(input: Any?): Any? = when (tag){
        0->(input as NativeTranslationDto).scanviewTitle
        1->{
            // Registers the data layer singletons
            val module = input as Module
            // Each cast only sets the type Koin binds the singleton to, so a definition that
            // returns another type fails only when that instance is resolved and used.
            module.single(definition = VasWebViewDefinition(1) as Definition<CardInsuranceRepository>)
            module.single(definition = StorageRepoDefinition(0) as Definition<DataStorage>)
            module.single(definition = RetailerDefinition(0) as Definition<GeolocationCountryRepository>)
            module.single(definition = RendererDefinitionLambda(1) as Definition<CardTransactionRepository>)
            module.single(definition = VasWebViewDefinition(1) as Definition<CatalogElementRepository2>)
            module.single(definition = UiStateDefinitionLambda(1) as Definition<KeyValueStorage>)
            // Returns Unit rather than the result of the last registration.
            Unit
        }
        // The last tag was a card table row mapper, which the database library runs itself.
        else->throw UnsupportedOperationException("no app body for tag $tag")
    }
}
