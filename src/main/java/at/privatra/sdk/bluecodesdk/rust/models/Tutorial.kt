/*
 * Holds tutorial data for Gson under the keys named in each annotation: two pagination colors and
 * an ordered list of pages.
 */
package at.privatra.sdk.bluecodesdk.rust.models

import com.google.gson.annotations.SerializedName

data class Tutorial(
    @SerializedName("paginationPrimaryColor")
    val paginationPrimaryColor: String?,
    @SerializedName("paginationSecondaryColor")
    val paginationSecondaryColor: String?,
    @SerializedName("pages")
    val pages: List<TutorialPage>,
) {

    companion object {
        /**
         * Shared placeholder with no colors and no pages.
         */
        val EMPTY = Tutorial(
            paginationPrimaryColor = null,
            paginationSecondaryColor = null,
            pages = listOf(),
        )
    }
}
