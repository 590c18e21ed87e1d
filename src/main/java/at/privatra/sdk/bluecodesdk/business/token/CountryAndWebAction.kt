/*
 * Applies one of four actions chosen by kind to target and the incoming value. Kinds 0 and 1
 * request the tutorial through a BCWrapper's token manager or load a URL into a CommonWebView.
 * Kind 2 toggles a country's selection in CountriesViewModel and republishes the sorted list. Any
 * other kind binds the target string into a SQLDelight statement through CardTypeQueries.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebView
import at.privatra.sdk.token.BCTokenManager
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.settings.country.CountriesViewModel
import at.calnoren.mpccore.local.database.schema.CardTypeQueries
import at.calnoren.presentation.SelectableItem
import at.calnoren.presentation.message.InfoMessageContent
import at.calnoren.utils.databinding.ComparableViewModel

class CountryAndWebAction(
    private val target: Any,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // Returns Unit for kinds 0 to 2; only the last branch returns what bindDeletePublicId
        // yields.
        return when (kind) {
            0 -> {
                val wrapper = target as BCWrapper
                wrapper.tokenManager.requestTutorial(value as BCTokenManager.BCTokenResultCallback)
                Unit
            }
            1 -> {
                val webView = target as CommonWebView
                webView.loadUrl(value as String)
                Unit
            }
            2 -> {
                val viewModel = target as CountriesViewModel
                val item = value as SelectableItem
                val selectedState = item.selectedState
                if (selectedState.value as Boolean) {
                    // At least one country stays selected: with two selected, deselecting one
                    // leaves one; with one selected, tapping it keeps it and shows the
                    // minimum-countries message.
                    if (viewModel.selectedItems.size > 1) {
                        selectedState.j(null, false)
                        viewModel.selectedItems.remove(item)
                    } else {
                        viewModel.messageEvents.publish(
                            InfoMessageContent(viewModel.context.getString(StringResources.countries_minimum_countries))
                        )
                    }
                } else {
                    viewModel.selectedItems.add(item)
                    selectedState.j(null, true)
                }
                val countriesLiveData = viewModel.countriesLiveData
                @Suppress("UNCHECKED_CAST")
                val result = viewModel.countriesLiveDataAlias.value as List<ComparableViewModel>?
                val currentList = result?.toMutableList() ?: ArrayList()
                // Sorts by itemComparator first and uses collatorComparator only to break ties; a
                // null current list yields an empty one.
                countriesLiveData.setValue(currentList.sortedWith(
                    viewModel.itemComparator.then(viewModel.collatorComparator)))
                Unit
            }
            else -> {
                val prefix = target as String
                val statement = value as app.cash.sqldelight.db.e
                CardTypeQueries.bindDeletePublicId(prefix, statement)
            }
        }
    }
}
