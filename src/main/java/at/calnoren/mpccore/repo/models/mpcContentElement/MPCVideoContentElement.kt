/*
 * Parcelable video content element adding a YouTube URL to the inherited id, name and type.
 */
package at.calnoren.mpccore.repo.models.mpcContentElement

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MPCVideoContentElement(
    override val id: String,
    override val name: String,
    override val type: String,
    val youtubeUrl: String
) : MPCContentElement(id, name, type), Parcelable
