/*
 * Builds WebView URLs by appending query parameters and loads them into a CommonWebView. loadUI
 * targets a bundled HTML page named by the resource type, or a debug base URL from settings when
 * one is set, while loadUrl decorates any URL and forwards optional headers; both go through
 * buildUrl, which reads theme, language and UI version from settings.
 */
@file:JvmName("ResourceLoadingKt")

package at.privatra.sdk.bluecodesdk.features.webview.common

import android.content.Context
import android.net.Uri
import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.rust.extenstions.toHexColorStringWithoutAlpha
import at.privatra.sdk.bluecodesdk.rust.models.WebViewResourceType
import java.util.UUID

/**
 * Builds a URL with query parameters for loading resources in the [CommonWebView].
 */
private fun buildUrl(
    url: String,
    context: Context?,
    backgroundColor: Int?,
    params: String?,
    extra: Map<String, String>?,
    isFullscreenButtonEnabled: Boolean?,
    hasOfflineCardsExpression: Boolean?,
    hasSuggestionsEnabled: Boolean?,
): String {
    // buildUpon keeps any query already in url; the parameters below are appended after it, each
    // encoded by the builder, and a null argument leaves its parameter out.
    val uri = Uri.parse(url).buildUpon()

    backgroundColor?.let { uri.appendQueryParameter("initialHexBackgroundColor", it.toHexColorStringWithoutAlpha()) }
    isFullscreenButtonEnabled?.let {
        uri.appendQueryParameter("isVasFullscreenEnabled", it.toString())
    }
    hasOfflineCardsExpression?.let {
        uri.appendQueryParameter("hasOfflineCards", it.toString())
    }
    hasSuggestionsEnabled?.let {
        uri.appendQueryParameter("hasSuggestionsEnabled", it.toString())
    }
    params?.let { uri.appendQueryParameter("params", it) }
    extra?.forEach { uri.appendQueryParameter(it.key, it.value) }
    // A fresh random uuid is added on every call, so two builds from the same inputs never give
    // the same string.
    uri.appendQueryParameter("uuid", UUID.randomUUID().toString())
    // The context only gates this parameter; the value comes from the settings repository.
    context?.let {
        uri.appendQueryParameter("isDarkThemeEnabled", DependencyProvider.settingsRepository.isDarkMode().toString())
    }
    uri.appendQueryParameter("currentLanguage", DependencyProvider.settingsRepository.getCurrentLanguage().name)
    // The ui-version parameter is added only when the custom query setting equals this exact
    // string.
    if (DependencyProvider.settingsRepository.customQueryParams == "ui-version=main-ai") {
        uri.appendQueryParameter("ui-version", "main-ai")
    }

    return uri.build().toString()
}

internal fun CommonWebView.loadUI(
    resource: WebViewResourceType,
    backgroundColor: Int?,
    params: String?,
    isFullscreenButtonEnabled: Boolean,
    hasOfflineCardsExpression: Boolean?,
    hasSuggestionsEnabled: Boolean?,
) {
    // The fallback color needs a context; with both null the background parameter is omitted.
    var color = backgroundColor ?: context?.getColor(R.color.privatra_view_background)
    val url = DependencyProvider.settingsRepository.devDebugUrl?.let {
        buildUrl(
            "$it/${resource.value}.html",
            context,
            color,
            params,
            null,
            isFullscreenButtonEnabled,
            hasOfflineCardsExpression,
            hasSuggestionsEnabled,
        )
    } ?: buildUrl(
        "https://appassets.androidplatform.net/assets/web/${resource.value}.html",
        context,
        color,
        params,
        null,
        isFullscreenButtonEnabled,
        hasOfflineCardsExpression,
        hasSuggestionsEnabled,
    )

    load(url)
}

internal fun CommonWebView.loadUrl(
    url: String,
    context: Context?,
    params: String? = null,
    extra: Map<String, String>? = null,
    headers: Map<String, String>? = null,
) {
    // Color and the three flags are null here, so only params, extras, uuid, theme, language and
    // possibly ui-version are added.
    val finalUrl = buildUrl(
        url,
        context,
        null,
        params,
        extra,
        null,
        null,
        null,
    )
    load(
        url = finalUrl,
        headers = headers,
    )
}
