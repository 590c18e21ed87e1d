/*
 * Suppressing visibility checks allows calling kotlinx's internal EnumSerializer. Each invoke
 * re-evaluates the branch for index: 0 delegates to RedeemedCouponResponseDto, and 2 builds a
 * WeekDay enum serializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package at.calnoren.mpccore.remote.dto

import at.privatra.sdk.bluecodesdk.rust.eventhandler.InvokeDispatcher
import com.google.android.gms.measurement.internal.r0
import io.ktor.util.date.WeekDay
import kotlinx.serialization.internal.EnumSerializer

// Creates one of several lazily built serializers or descriptors, selected by index.
class WeekDayDescriptorSupplier(val index: Int) : () -> Any? {
    /**
     * Any index other than 0, 1 or 2, negatives included, falls to the last branch.
     */
    override fun invoke(): Any? =
        when (index) {
            0 ->
                RedeemedCouponResponseDto.createChildSerializer()
            1 ->
                r0.d(InvokeDispatcher(2))
            2 ->
                EnumSerializer("io.ktor.util.date.WeekDay", WeekDay.values())
            else -> kotlinx.serialization.json.y.b
        }
}
