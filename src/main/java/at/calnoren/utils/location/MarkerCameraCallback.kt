/*
 * Receives the map once it is ready, places a marker with the default icon at position, and
 * centres the camera there. newLatLng moves the camera without animation and leaves the zoom level
 * unchanged. The same position object serves for both steps, so the marker and the camera centre
 * always match.
 */
package at.calnoren.utils.location

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Map-ready handler that adds one marker at [position] and then moves the camera to the same
 * point. The shipped code also made one argument-less call on the map's UI settings and one on
 * the map itself; R8 had folded their arguments away, so which ones they were cannot be told and
 * they are left out.
 */
class MarkerCameraCallback(@JvmField val position: LatLng) : OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        map.addMarker(
            MarkerOptions()
                .position(position)
                .icon(BitmapDescriptorFactory.defaultMarker())
        )
        // Runs after the marker is added, so the marker is already on the map when the view jumps
        // to it.
        map.moveCamera(CameraUpdateFactory.newLatLng(position))
    }
}
