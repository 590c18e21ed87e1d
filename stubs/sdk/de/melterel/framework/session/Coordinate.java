// Stand-in for the position type of the Melterel coupon framework, which no registry serves and whose coupon server is out of reach.
package de.melterel.framework.session;

public class Coordinate {
    private final double latitude;
    private final double longitude;

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
