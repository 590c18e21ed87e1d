/*
 * Throwable carrying an MPCError, using error.toString() as its message.
 */
package at.calnoren.mpccore.error

class MPCException(val error: MPCError) : Exception(error.toString())
