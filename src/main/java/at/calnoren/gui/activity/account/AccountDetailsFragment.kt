/*
 * Builds the account details screen as a list of rows and installs an overflow menu while it is
 * visible. onCreateView wraps the inflated layout in a binding. populateAccountDetails fills the
 * RecyclerView from stored login data and the card repository, and registers the menu provider. It
 * runs from onViewCreated when the fragment starts visible, and from onHiddenChanged each time it
 * is shown again. Hiding the fragment removes the same provider instance, so the menu appears only
 * while the screen is shown.
 */
package at.calnoren.gui.activity.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import at.privatra.sdk.bluecodesdk.libraries.com.yariksoffice.lingver.LingverCallbackAction
import at.calnoren.common.StringResources
import at.calnoren.data.model.AccountType
import at.calnoren.data.repo.CardInsuranceRepository
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.activity.base.BaseFragment
import at.calnoren.gui.activity.settings.adapter.ClickableItem
import at.calnoren.gui.activity.settings.adapter.AdapterItem
import at.calnoren.gui.activity.settings.adapter.SettingsAdapter
import at.calnoren.gui.activity.settings.adapter.TextItem
import at.calnoren.gui.activity.settings.adapter.ToggleItem
import at.calnoren.mobilepocket.DrawableResources
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mobilepocket.databinding.AccountDetailsBinding
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.utils.DebouncedClickListener
import java.text.DateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import org.koin.android.ext.android.inject

class AccountDetailsFragment : BaseFragment() {
    private val accountStorage: AppPreferences by inject()
    private val cardRepository: CardInsuranceRepository by inject()

    private lateinit var binding: AccountDetailsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without a parent and with attachToRoot false, so the view is returned
        // unattached for the fragment to attach; the inflater parameter is not used.
        val view = layoutInflater.inflate(LayoutIds.activity_accountdetails, null, false)
        // The list is required: if the layout lacks it, creation fails with the resource name in
        // the message instead of a later null dereference.
        val list = ViewBindings.findChildViewById<RecyclerView>(view, ViewIds.account_details_list)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ViewIds.account_details_list)
            )
        // The layout root must be a LinearLayout or this cast throws.
        val root = view as LinearLayout
        binding = AccountDetailsBinding(root, list)
        return root
    }

    /**
     * Showing the fragment again rebuilds all rows, so login type, sync time and card count
     * reflect current storage.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            requireActivity().removeMenuProvider(menuProvider)
        } else {
            populateAccountDetails()
        }
    }

    override fun onResume() {
        super.onResume()

        // Screen views are tracked only for a visible fragment; a hidden fragment being resumed is
        // not counted.
        if (!isHidden) {
            mainRepo.trackScreen(ScreenName.AccountDetailsScreen.instance)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!isHidden) {
            populateAccountDetails()
        }
    }

    private fun populateAccountDetails() {

        // The layout manager and adapter are replaced on every call, so repeated population
        // rebuilds the list rather than appending to it.
        binding.recyclerView.setHasFixedSize(true)
        val context = binding.recyclerView.context
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // Row order is: backup text, account, info text, last sync, card count, and, for
        // username/password logins only, change password.
        val items = ArrayList<AdapterItem>()

        val description = TextItem()
        description.subtitle = getString(StringResources.account_backup_sync)
        items.add(description)

        // These defaults stay for any login type not matched below, including username/password
        // logins.
        var imageResId = DrawableResources.ic_cell_icon_big_m_p_orange_100
        var accountTitleResId = StringResources.account_title

        when (accountStorage.getLoginType()) {
            AccountType.GOOGLE -> {
                imageResId = DrawableResources.ic_cell_icon_big_google
                accountTitleResId = StringResources.account_google
            }
            AccountType.FACEBOOK -> {
                imageResId = DrawableResources.ic_cell_icon_facebook
                accountTitleResId = StringResources.account_facebook
            }
            AccountType.APPLE -> {
                imageResId = DrawableResources.ic_icon_apple_black
                accountTitleResId = StringResources.account_apple
            }
            else -> {
                // do nothing
            }
        }

        val accountName = accountStorage.getUsername()
        val accountTitle = getString(accountTitleResId)
        items.add(ClickableItem(imageResId, accountName, accountTitle))

        val description1 = TextItem()
        description1.subtitle = getString(StringResources.settings_info)
        items.add(description1)

        // Formats a medium-length date and a short time in the device's default locale.
        val df = DateFormat.getDateTimeInstance(
            DateFormat.MEDIUM,
            DateFormat.SHORT,
            Locale.getDefault()
        )
        // The stored value is read as epoch milliseconds and formatted as a date and time.
        val lastSyncMillis = accountStorage.getLastSync()
        val lastSyncItemValue = df.format(Date(lastSyncMillis))
        items.add(
            ClickableItem(
                DrawableResources.ic_cell_icon_cloud_sync,
                getString(StringResources.account_details_last_sync),
                lastSyncItemValue
            )
        )


        // The count comes from the list returned by getAllCards, read synchronously while the rows
        // are built.
        val numberOfCardsItemValue = cardRepository.getAllCards().size.coerceAtLeast(0)
        items.add(
            ClickableItem(
                DrawableResources.ic_cell_icon_loyalty_card,
                getString(StringResources.account_details_num_of_cards),
                numberOfCardsItemValue.toString()
            )
        )

        // Only username/password accounts get the change-password row, because the other login
        // types have no app password.
        if (accountStorage.getLoginType() == AccountType.MP_USERNAME_PASSWORD) {
            items.add(
                ToggleItem(
                    DrawableResources.ic_cell_icon_lock_pencil,
                    getString(StringResources.account_change_pw_title),
                    DebouncedClickListener(LingverCallbackAction(this, 1))
                )
            )
        }

        binding.recyclerView.adapter = SettingsAdapter(items)

        // Adding the provider here pairs with removal in onHiddenChanged.
        requireActivity().addMenuProvider(menuProvider)
    }

    /**
     * Kept as one instance so removeMenuProvider gets the same object that addMenuProvider
     * registered.
     */
    private val menuProvider: MenuProvider = MenuProviderImpl(this)
}
