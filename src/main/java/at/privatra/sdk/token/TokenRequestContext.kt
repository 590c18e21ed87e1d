package at.privatra.sdk.token

/**
 * The request tasks' name for the REST client of the token backend.
 */
internal typealias TokenRequestContext = BCTokenRestApi
