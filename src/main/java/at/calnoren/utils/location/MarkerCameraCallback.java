package at.calnoren.utils.location;

import android.os.RemoteException;

import at.calnoren.widget.model.WidgetModelMapper;

import com.google.android.gms.internal.maps.x;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Map-ready handler that adds one marker at position and then moves the camera to the same point.
 */
public final class MarkerCameraCallback implements com.google.android.gms.maps.d {
    public final LatLng position;

    public MarkerCameraCallback(LatLng position) {
        this.position = position;
    }

    @Override // com.google.android.gms.maps.d
    public final void a(com.google.android.gms.maps.a gMap) {
        com.google.android.gms.maps.internal.b mapDelegate = gMap.a;
        com.google.android.gms.maps.f uiSettings;
        try {
            // The UI settings wrapper is built once and cached in gMap.b; later calls reuse it.
            if (gMap.b == null) {
                com.google.android.gms.maps.internal.d settingsDelegate = mapDelegate.q0();
                gMap.b = new com.google.android.gms.maps.f(settingsDelegate);
            }
            uiSettings = gMap.b;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            uiSettings.a.t();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            mapDelegate.s();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        MarkerOptions markerOptions = new MarkerOptions();
        // target keeps position for the camera update built below.
        LatLng target = markerOptions.a_4 = position;
        com.google.android.gms.maps.model.a markerIcon;
        try {
            x mapsClient = WidgetModelMapper.mapsClient;
            // mapsClient and the camera factory are static and must be set before this runs, or
            // these checks fail with "not initialized".
            com.google.android.gms.common.internal.j.i(mapsClient, "IBitmapDescriptorFactory is not initialized");
            com.google.android.gms.dynamic.b defaultMarker = mapsClient.c();
            markerIcon = new com.google.android.gms.maps.model.a(defaultMarker);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        markerOptions.d = markerIcon;
        try {
            // The marker is added before the camera moves, both at the same position.
            mapDelegate.S(markerOptions);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        com.google.android.gms.dynamic.b cameraUpdate;
        try {
            com.google.android.gms.maps.internal.a cameraUpdateFactory = coil.request.k.b;
            com.google.android.gms.common.internal.j.i(cameraUpdateFactory, "CameraUpdateFactory is not initialized");
            cameraUpdate = cameraUpdateFactory.q(target);
            com.google.android.gms.common.internal.j.h(cameraUpdate);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            mapDelegate.J(cameraUpdate);
            return;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
