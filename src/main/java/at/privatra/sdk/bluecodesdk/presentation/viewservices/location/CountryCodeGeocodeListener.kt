package at.privatra.sdk.bluecodesdk.presentation.viewservices.location

import android.location.Address
import android.location.Geocoder
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Callback listener that will update the last known country code information in the service.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
internal class CountryCodeGeocodeListener(
    private val service: LocationServiceImpl
) : Geocoder.GeocodeListener {

    /**
     * Only the first address is used, and an empty list passes null to the service.
     */
    override fun onGeocode(addresses: MutableList<Address>) {
        val locationTag = addresses.firstOrNull()?.countryCode
        service.countryCodeOfLastKnownLocation = locationTag
    }

}
