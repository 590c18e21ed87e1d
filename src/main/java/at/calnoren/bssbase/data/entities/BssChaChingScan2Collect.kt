/*
 * Serializable JSON entity that carries only a QR code string; the fixed serialVersionUID pins its
 * Java serialization identity.
 */
package at.calnoren.bssbase.data.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BssChaChingScan2Collect(
    @SerializedName("qrCode")
    var qrCode: String
) : BssJsonEntity(), Serializable {
    companion object {
        const val serialVersionUID = -7370013965559014035L
    }
}
