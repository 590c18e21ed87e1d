/*
 * Parcelable through Parcelize, so a section can travel in an Intent or Bundle; ordinals run from
 * 0 for ACCOUNT to 3 for PRIVATRA.
 */
package at.calnoren.gui.activity.tabs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The sections of the main shell. The ordinal is part of the contract: HomeActivity's
 * "SELECT_FRAGMENT" extra is an ordinal (0 account, 3 payment) and BaseActivity.applyTheme gives
 * the entry with ordinal 3 the Privatra styling.
 */
@Parcelize
enum class FragmentEnum : Parcelable {
    ACCOUNT,
    HOME,
    SETTINGS,
    PRIVATRA,
}
