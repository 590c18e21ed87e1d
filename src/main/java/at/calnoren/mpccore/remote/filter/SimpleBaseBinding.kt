/*
 * Requestability filter whose type strings equal the constant names exactly.
 */
package at.calnoren.mpccore.remote.filter

/**
 * The requestableFilter query value of GET /v1/catalogElementTypes.
 */
enum class SimpleBaseBinding(val type: String) {
	OFF("OFF"),
	REQUESTABLE("REQUESTABLE"),
	NON_REQUESTABLE("NON_REQUESTABLE")
}
