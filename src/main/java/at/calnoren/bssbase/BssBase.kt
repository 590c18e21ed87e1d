package at.calnoren.bssbase

/** The old layer's context holder under the name the Application uses. */
typealias BssBase = BssApp
