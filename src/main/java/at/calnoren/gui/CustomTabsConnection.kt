/*
 * Binds to a Custom Tabs service with empty callbacks, so connecting and disconnecting change
 * nothing and the given CustomTabsClient is not kept.
 */
package at.calnoren.gui

import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection

/**
 * Service connection for Custom Tabs.
 */
class CustomTabsConnection : CustomTabsServiceConnection() {

    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
    }

    override fun onServiceDisconnected(componentName: ComponentName?) {

    }
}
