/*
 * The stored value is an ordinal, so reordering or inserting constants changes how saved values
 * read back.
 */
package at.calnoren.mpccore.repo.bssbasemigration

/**
 * The old data layer's terms-and-conditions status, stored by its ordinal under BSS_TAC_STATUS.
 */
enum class BssTacStatus {
    NOT_ACCEPTED,
    ACCEPTED,
    ACCEPTED_OFFLINE
}
