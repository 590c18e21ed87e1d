package at.calnoren.mpccore.remote.dto.common

import kotlinx.serialization.Serializable

/**
 * Serialized by constant name, which equals value; an unlisted status fails to decode.
 */
@Serializable
enum class ReversalStatusDto(val value: String) {
	/**
	 * The Transaction can not be reversed.
	 */
	NONE("NONE"),
	/**
	 * The Transaction can be reverted.
	 */
	REVERSIBLE("REVERSIBLE"),
	/**
	 * The Transaction has been reversed.
	 */
	REVERSED("REVERSED"),
	/**
	 * This Transaction reverts another Transaction.
	 */
	REVERSES("REVERSES")
}
