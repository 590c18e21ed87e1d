/*
 * Emits null to the service's location, then calls getCountryCodeOfLastKnownLocation with null, in
 * that order.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.location

internal class RequestLocationCoroutine(
  private val service: LocationServiceImpl
) {

  suspend operator fun invoke() {
    service.location.emit(null)
    service.getCountryCodeOfLastKnownLocation(null)
  }
}
