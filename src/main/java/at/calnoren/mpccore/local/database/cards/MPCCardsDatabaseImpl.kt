/*
 * Stores cards in a SQLDelight database along with their card types, security extension
 * descriptions and item infos, and keeps images and retailer hints in a LocalDataStore. Reads join
 * each card row with the item rows whose catalogElementId equals the card's publicId; getCards
 * does this reactively by combining two query flows. Writes go through insertOrUpdate, which saves
 * the card type and its dependents before replacing the card row. Deleting a card removes its
 * items and row, then removes its card type and that type's images only when no other card still
 * references the type.
 */
package at.calnoren.mpccore.local.database.cards

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.local.database.runWithContext
import at.calnoren.mpccore.local.database.cards.mapping.toLocalModel
import at.calnoren.mpccore.local.database.cards.mapping.toTblModel
import at.calnoren.mpccore.local.database.schema.CardTblView
import at.calnoren.mpccore.local.database.schema.ItemInfoTbl
import at.calnoren.mpccore.local.database.schema.MPCCoreDB
import at.calnoren.mpccore.local.database.schema.SecurityExtensionDescriptionTbl
import at.calnoren.mpccore.local.models.CardLocal
import at.calnoren.mpccore.local.models.CardTypeLocal
import at.calnoren.mpccore.local.models.ItemInfoLocal
import at.calnoren.mpccore.local.models.RetailerHintsLocal
import at.calnoren.mpccore.local.models.SecurityExtensionDescriptionLocal
import at.calnoren.mpccore.local.utils.LocalDataStore
import co.touchlab.kermit.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class MPCCardsDatabaseImpl(
    private val database: MPCCoreDB,
    private val catalogElementsUtils: LocalDataStore,
) : MPCCardsDatabase {

    override fun getCards(): Flow<List<CardLocal>> {
        // distinctUntilChanged drops re-emissions of an equal list when a table change did not
        // alter this query's result.
        val cards = database.cardQueries.getCards().asFlow().mapToList(Dispatchers.Default).distinctUntilChanged()
        val items = database.itemInfoQueries.selectAll().asFlow().mapToList(Dispatchers.Default).distinctUntilChanged()
        // combine first emits once both flows have emitted, then again whenever either one emits;
        // each card keeps only the items whose catalogElementId equals its publicId.
        return cards.combine(items) { cards, items: List<ItemInfoTbl> ->
            cards.map { card: CardTblView ->
                card.toLocalModel(
                    items
                        .filter { item -> item.catalogElementId == card.publicId }
                        .map { it.toLocalModel() })
            }
        }
    }

    override suspend fun getCard(publicId: String): CardLocal? = runWithContext {
        // Non-numeric ids are looked up with -1 as the numeric id
        val cardTblView =
            database.cardQueries.getCard(publicId, publicId.toLongOrNull() ?: -1).executeAsOneOrNull() ?: return@runWithContext null
        // The view's publicId is nullable, and a null publicId gives the card an empty item list.
        val itemsTbl = cardTblView.publicId?.let {
            database.itemInfoQueries.selectWhereCatalogElementId(it).executeAsList()
        } ?: listOf()
        cardTblView.toLocalModel(itemsTbl.map { it.toLocalModel() })
    }

    override suspend fun insertOrUpdateCard(card: CardLocal): Unit = runWithContext {
        // The stored version is read before the transaction and deleted before the new one is
        // saved. The old type's unreferenced images are therefore removed before insertOrUpdate
        // writes the new images, so a shared image id survives.
        val cardInDb = getCard(card.publicId)
        database.transaction {
            if (cardInDb != null) {
                deleteCardInternal(cardInDb)
            }
            insertOrUpdate(card)
        }
    }

    override suspend fun deleteAllAndInsertCards(cards: List<CardLocal>): Unit = runWithContext {
        database.transaction {
            deleteFromAllCardTables()
            cards.forEach { card ->
                insertOrUpdate(card)
            }
            // Gives the transaction lambda an explicit Unit result.
            Unit
        }
    }

    override suspend fun deleteCard(publicId: String): Unit = runWithContext {
        val cardToBeDeleted = getCard(publicId)

        if (cardToBeDeleted != null) {
            // Only IllegalStateException is wrapped in MPCException; an unknown publicId does
            // nothing.
            try {
                database.transaction {
                    deleteCardInternal(cardToBeDeleted)
                }
            } catch (e: IllegalStateException) {
                Logger.e(e) { "Card could not be deleted" }
                throw MPCException(MPCError.PersistenceErrorDeleteCard(e))
            }
        }
    }

    /**
     * Removes database rows only; images and retailer settings in the LocalDataStore stay.
     */
    override suspend fun clear(): Unit = runWithContext { deleteFromAllCardTables() }

    override suspend fun getCardsByTypeId(typeId: String): List<CardLocal> = runWithContext {
        // Uses the same -1 fallback as getCard for non-numeric ids, then runs one item query per
        // returned card.
        database.cardQueries.getCardsByTypeId(typeId, typeId.toLongOrNull() ?: -1)
            .executeAsList().map { card: CardTblView ->
                card.toLocalModel(
                    database.itemInfoQueries.selectWhereCatalogElementId(card.publicId)
                        .executeAsList()
                        .map {
                            it.toLocalModel()
                        })
            }
    }

    /**
     * The items and the card row go first, so hasCardTypeReferences sees only the remaining cards.
     * For example, if two cards share type T, deleting the first keeps T and deleting the second
     * removes T.
     */
    private fun deleteCardInternal(card: CardLocal) {
        database.itemInfoQueries.deleteItemsFromCatalogElement(card.publicId)
        database.cardQueries.delete(card.publicId)

        val cardType = card.cardType

        if (!database.cardQueries.hasCardTypeReferences(cardType.publicId).executeAsOne()) {
            database.cardTypeQueries.delete(cardType.publicId)
            if (cardType.securityExtensionDescription != null) {
                // This runs after the card type row is deleted, so the reference check no longer
                // counts this type.
                deleteSecurityExtensionDescription(cardType.publicId)
            }

            // Writes the logo id, which may be null, as the setting under the retailerId key.
            cardType.retailerHints?.let { retailerHints: RetailerHintsLocal ->
                retailerHints.retailerId.let { retailerId: String ->
                    catalogElementsUtils.putSetting(
                        retailerId,
                        retailerHints.logo?.id
                    )
                }
            }
            if (cardType.frontImage != null) {
                catalogElementsUtils.deleteImage(cardType.frontImage.id)
            }
            if (cardType.backImage != null) {
                catalogElementsUtils.deleteImage(cardType.backImage.id)
            }
        }

        // Custom images belong to the card itself, so they are deleted whether or not the type was
        // kept.
        if (card.customFrontImage != null) {
            catalogElementsUtils.deleteImage(card.customFrontImage.id)
        }
        if (card.customBackImage != null) {
            catalogElementsUtils.deleteImage(card.customBackImage.id)
        }
    }

    private fun deleteFromAllCardTables() {
        with(database) {
            transaction {
                // Items are located through the card publicIds, so they must be removed before the
                // card rows are deleted.
                cardQueries.getCards().executeAsList().forEach { cardInfoTbl ->
                    itemInfoQueries.deleteItemsFromCatalogElement(cardInfoTbl.publicId)
                }
                cardQueries.deleteAll()
                cardTypeQueries.deleteAll()
                securityExtensionDescriptionQueries.deleteAll()
            }
        }
    }

    private fun insertOrUpdate(card: CardLocal) {
        database.transaction {
            // The card type and its dependents are saved before the card row that refers to them.
            saveCardType(card.cardType)
            // The card's publicId becomes each item's catalogElementId, which is the key the read
            // methods filter on.
            saveItemInfoList(card.itemInfoList, card.publicId)
            card.customFrontImage?.let { customFrontImage ->
                catalogElementsUtils.saveImage(
                    customFrontImage
                )
            }
            card.customBackImage?.let { customBackImage ->
                catalogElementsUtils.saveImage(
                    customBackImage
                )
            }
            // insertOrReplace overwrites any existing row with the same key.
            database.cardQueries.insertOrReplace(card.toTblModel())
        }
    }

    private fun deleteSecurityExtensionDescription(cardTypePublicId: String) {
        // A description row shares the card type's publicId as its id, and is deleted only when no
        // card type references it.
        if (!database.cardTypeQueries
                .hasSecurityExtensionDescriptionReferences(cardTypePublicId)
                .executeAsOne()
        ) {
            database.securityExtensionDescriptionQueries.delete(cardTypePublicId)
        }
    }

    private fun saveCardType(cardType: CardTypeLocal): Unit = with(cardType) {
        frontImage?.let(catalogElementsUtils::saveImage)
        backImage?.let(catalogElementsUtils::saveImage)
        retailerHints?.let(catalogElementsUtils::saveRetailerHints)
        // The description is stored under the card type's publicId, not an id of its own.
        securityExtensionDescription?.let { byId -> saveSecurityExtensionDescription(byId, publicId) }
        database.cardTypeQueries.insertOrReplace(cardType.toTblModel())
    }

    private fun saveItemInfoList(itemInfoLocalList: List<ItemInfoLocal>, catalogElementId: String) {
        // Items are only inserted or replaced here, never removed; callers clear old items first
        // through deleteCardInternal or deleteFromAllCardTables.
        itemInfoLocalList.forEach {
            database.itemInfoQueries.insertOrReplace(
                ItemInfoTbl(
                    id = it.id,
                    catalogElementId = catalogElementId,
                    type = it.type,
                    creationTimeStamp = it.creationTimeStamp
                )
            )
        }
    }

    private fun saveSecurityExtensionDescription(
        securityExtensionDescription: SecurityExtensionDescriptionLocal,
        cardTypePublicId: String
    ) {
        // One description row exists per card type publicId, and saving again for the same type
        // replaces it.
        database.securityExtensionDescriptionQueries.insertOrReplace(
            SecurityExtensionDescriptionTbl(
                id = cardTypePublicId,
                authType = securityExtensionDescription.authType,
                authInfoText = securityExtensionDescription.authInfoText,
                authHelpText = securityExtensionDescription.authHelpText,
                passwordEncryptionPublicKey = securityExtensionDescription.passwordEncryptionPublicKey
            )
        )
    }
}
