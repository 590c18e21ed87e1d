/*
 * Answers country, country-config and exchange-rate requests from the JavaScript side. It fetches
 * JSON through BCWrapper, parses it into DTOs and sends the result, or a failure signal, back
 * through static NativeJsBridge calls. Replies go to `nativeJsBridge.bridge`, except
 * SetCountryCode, which stores the forced country code in SettingsRepository and resends the host
 * config on `bridge.bridge`. Every listed event returns true and any other event returns false.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.CountryConfigDto
import at.privatra.sdk.bluecodesdk.rust.dtos.CountryDto
import at.privatra.sdk.bluecodesdk.rust.dtos.CurrencyExchangeDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.fromJsonToArray
import at.privatra.sdk.bluecodesdk.rust.extenstions.fromJsonToClass
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

class CountryEventHandler(
    private val bcWrapper: BCWrapper,
    private val settingsRepository: SettingsRepository
) : EventHandler {

    override suspend fun handle(
        bridge: NativeJsBridge,
        nativeJsBridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        return when (event) {

            is BridgeEvent.RequestCountries -> {
                // A null response or a failed parse both fall to the else branch, so JS always
                // receives a list, possibly an empty one.
                val countries = bcWrapper.requestCountries()?.fromJsonToArray(CountryDto::class.java, true, false)
                if (countries != null) {
                    NativeJsBridge.setCountries(
                        nativeJsBridge.bridge,
                        countries.toJson()
                    )
                } else {
                    NativeJsBridge.setCountries(
                        nativeJsBridge.bridge,
                        emptyList<CountryDto>().toJson()
                    )
                }
                true
            }

            is BridgeEvent.RequestCountryConfig -> {
                val countryCode = event.payload.iso31661Alpha2CountryCode
                // A payload without a country code skips the request and goes straight to the
                // failure signal.
                if (countryCode != null) {
                    val countryConfig =
                        bcWrapper.requestCountryConfig(countryCode)
                            ?.fromJsonToClass(CountryConfigDto::class.java, true)

                    if (countryConfig == null) {
                        NativeJsBridge.failedToFetchCountryConfig(nativeJsBridge.bridge)
                    } else {
                        // For the token types "alipay_plus" and "alipay_cn", the offline AP
                        // barcodes stored for cards are cleared before the config reaches JS.
                        if (countryConfig.tokenType == "alipay_plus" || countryConfig.tokenType == "alipay_cn") {
                            bcWrapper.clearOfflineApBarcodeForCards()
                        }
                        NativeJsBridge.setCountryConfig(
                            nativeJsBridge.bridge,
                            countryConfig.toJson()
                        )
                    }
                } else {
                    NativeJsBridge.failedToFetchCountryConfig(nativeJsBridge.bridge)
                }
                true
            }

            is BridgeEvent.RequestCurrencyExchangeRate -> {
                // The rate request is keyed by the payload's country-code field.
                val currencyCode = event.payload.iso31661Alpha2CountryCode
                if (currencyCode != null) {
                    // A null result from CurrencyExchangeDto.fromJson is reported as a failed
                    // fetch.
                    val exchangeRates = CurrencyExchangeDto.fromJson(bcWrapper.requestCurrencyRate(currencyCode))

                    if (exchangeRates != null) {
                        NativeJsBridge.setCurrencyExchangeRate(
                            nativeJsBridge.bridge,
                            exchangeRates.toJson()
                        )
                    } else {
                        NativeJsBridge.failedToFetchCurrencyExchangeRate(nativeJsBridge.bridge)
                    }
                } else {
                    NativeJsBridge.failedToFetchCurrencyExchangeRate(nativeJsBridge.bridge)
                }
                true
            }

            is BridgeEvent.SetCountryCode -> {
                // The payload value is stored as-is, null included. The host config is then sent
                // again, so JS receives the config read after the change.
                settingsRepository.forcedCountryCode = event.payload.iso31661Alpha2CountryCode
                NativeJsBridge.setSdkHostConfig(bridge.bridge, bcWrapper.sdkHostConfig.toJson())
                true
            }

            else -> false
        }
    }
}
