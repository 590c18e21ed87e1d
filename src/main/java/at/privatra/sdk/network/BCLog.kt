/*
 * Static front for logging that forwards every call to one ILogger held in the object. setLogger
 * must run before the first log call, because each method dereferences the logger with !! and
 * throws NullPointerException while it is null. Passing null later brings that back. Return values
 * and level filtering come from the installed logger.
 */
package at.privatra.sdk.network

import at.privatra.sdk.core.ILogger

object BCLog {

  /**
   * Shared for the whole process, so replacing it with setLogger redirects all later calls at
   * once.
   */
  private var logger: ILogger? = null

  fun d(tag: String?, msg: String?): Int {
    return logger!!.d(tag, msg)
  }

  fun dev(tag: String?, msg: String?): Int {
    return logger!!.dev(tag, msg)
  }

  fun e(tag: String?, msg: String?): Int {
    return logger!!.e(tag, msg)
  }

  fun i(tag: String?, msg: String?): Int {
    return logger!!.i(tag, msg)
  }

  fun v(tag: String?, msg: String?): Int {
    return logger!!.v(tag, msg)
  }

  fun w(tag: String?, msg: String?): Int {
    return logger!!.w(tag, msg)
  }

  fun wtf(tag: String?, msg: String?): Int {
    return logger!!.wtf(tag, msg)
  }

  fun d(tag: String?, msg: String?, tr: Throwable?): Int {
    return logger!!.d(tag, msg, tr)
  }

  fun dev(tag: String?, msg: String?, tr: Throwable?): Int {
    return logger!!.dev(tag, msg, tr)
  }

  fun e(tag: String?, msg: String?, tr: Throwable?): Int {
    return logger!!.e(tag, msg, tr)
  }

  fun i(tag: String?, msg: String?, tr: Throwable?): Int {
    return logger!!.i(tag, msg, tr)
  }

  fun v(tag: String?, msg: String?, tr: Throwable?): Int {
    return logger!!.v(tag, msg, tr)
  }

  fun w(tag: String?, msg: String?, tr: Throwable?): Int {
    return logger!!.w(tag, msg, tr)
  }

  fun wtf(tag: String?, msg: String?, tr: Throwable?): Int {
    return logger!!.wtf(tag, msg, tr)
  }

  fun w(tag: String?, tr: Throwable?): Int {
    return logger!!.w(tag, tr)
  }

  fun wtf(tag: String?, tr: Throwable?): Int {
    return logger!!.wtf(tag, tr)
  }

  /**
   * Asks the installed logger's own level, not android.util.Log's per-tag setting.
   */
  fun isLoggable(level: Int): Boolean {
    return logger!!.isLoggable(level)
  }

  fun println(priority: Int, tag: String?, msg: String?): Int {
    return logger!!.println(priority, tag, msg)
  }

  fun setLogger(logger: ILogger?) {
    this.logger = logger
  }
}
