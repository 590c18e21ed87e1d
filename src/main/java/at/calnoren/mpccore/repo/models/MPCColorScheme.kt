/*
 * Parcelable color scheme whose optional primary color string is null when not given.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MPCColorScheme(
    val primaryColor: String? = null
) : Parcelable
