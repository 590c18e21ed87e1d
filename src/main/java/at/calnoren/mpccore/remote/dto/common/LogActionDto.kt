package at.calnoren.mpccore.remote.dto.common

import kotlinx.serialization.Serializable

/**
 * The actions that can be logged.
 */
@Serializable
enum class LogActionDto(val value: String) {
	/**
	 * Names are serialized as written and equal value, so a rename changes the logged string;
	 * UNKNOWN_ACTION is only decoded from that exact text.
	 */
	UNKNOWN_ACTION("UNKNOWN_ACTION"),

	/**
	 * Logged whenever a CardDetails screen is opened.
	 */
	CARD_DETAILS_SHOWN("CARD_DETAILS_SHOWN"),

	/**
	 * Logged whenever an ItemDetails screen is opened.
	 */
	ITEM_DETAILS_SHOWN("ITEM_DETAILS_SHOWN"),

	/**
	 * Logged whenever the details screen of a content element is opened.
	 */
	CONTENT_ELEMENT_DETAILS_SHOWN("CONTENT_ELEMENT_DETAILS_SHOWN"),

	/**
	 * Logged when an Item is triggered by a beacon.
	 */
	ITEM_TRIGGERED_BY_BEACON("ITEM_TRIGGERED_BY_BEACON"),

	/**
	 * Logged when an Item is displayed on the screen.
	 */
	ITEM_DISPLAYED("ITEM_DISPLAYED"),

	/**
	 * Logged whenever an InsuranceDetails screen is opened.
	 */
	INSURANCE_DETAILS_SHOWN("INSURANCE_DETAILS_SHOWN"),
}
