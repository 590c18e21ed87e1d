@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package at.calnoren.mpccore.remote.dto

import io.ktor.util.date.Month
import kotlinx.serialization.internal.EnumSerializer

// Creates one of several lazily built serializers or descriptors, selected by index.
class MonthDescriptorSupplier(val index: Int) : () -> Any? {
    /**
     * Any index other than 0 or 1 returns the else value instead of failing.
     */
    override fun invoke(): Any? =
        when (index) {
            0 ->
                RedeemedCouponResponseDto.createElementSerializer()
            1 ->
                EnumSerializer("io.ktor.util.date.Month", Month.values())
            else -> kotlinx.serialization.json.e.b_3
        }
}
