package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Geo location.
 */

@SuppressWarnings("unused")
public final class BssGeoLocation extends BssJsonEntity implements Serializable {

  /**
   * Serial version uid.
   */
  public static final long serialVersionUID = 1380723589923652374L;

  /**
   * The distance to the geo location.
   */
  @SerializedName("distance")
  private Double distance;

  /**
   * The latitude of the geo location.
   */
  @SerializedName("latitude")
  private Double latitude;

  /**
   * The longitude of the geo location.
   */
  @SerializedName("longitude")
  private Double longitude;

  /**
   * @return the distance
   */
  public Double getDistance() {
    // Null when the JSON has no "distance" entry; unboxing the result to a double would then throw
    // a NullPointerException.
    return distance;
  }

  /**
   * @return the latitude
   */
  public Double getLatitude() {
    // Boxed like the others, so a missing "latitude" reads as null rather than 0.
    return latitude;
  }

  /**
   * @return the longitude
   */
  public Double getLongitude() {
    // Same null rule as the latitude; check both before building a coordinate.
    return longitude;
  }

  /**
   * @param value The distance to set.
   */
  public void setDistance(final Double value) {
    this.distance = value;
  }

  /**
   * @param value The latitude to set.
   */
  public void setLatitude(final Double value) {
    this.latitude = value;
  }

  /**
   * @param value The longitude to set.
   */
  public void setLongitude(final Double value) {
    this.longitude = value;
  }

}
