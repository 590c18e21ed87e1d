/*
 * Builds and shows the settings list, a flat run of section headers and toggle rows read from
 * stored preferences, in a RecyclerView through SettingsAdapter. The view is inflated by hand into
 * ActivitySettingsBinding. The adapter is created in onViewCreated, and every resume rebuilds the
 * rows and copies them into the adapter. The four security rows are also kept in fields, so
 * PasscodeAuthCallback and SettingsFunction can update those same objects after a passcode change.
 * Each row's click goes through a DebouncedClickListener that wraps a handler object built from
 * this fragment and a number.
 */
package at.calnoren.gui.activity.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.biometric.BiometricManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import at.privatra.sdk.bluecodesdk.business.ActionLambda
import at.privatra.sdk.bluecodesdk.business.RequestLambda
import at.privatra.sdk.bluecodesdk.features.webview.alipay.AlipayWebViewActionRouter
import at.privatra.sdk.bluecodesdk.features.webview.rust.WebViewConfigFunction
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewActionFunction
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewDispatchFunction
import at.calnoren.common.StringResources
import at.calnoren.data.repo.CardInsuranceRepository
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.activity.base.BaseFragment
import at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeHandler
import at.calnoren.gui.activity.settings.adapter.AdapterItem
import at.calnoren.gui.activity.settings.adapter.SettingsAdapter
import at.calnoren.gui.activity.settings.adapter.TextItem
import at.calnoren.gui.activity.settings.adapter.ToggleItem
import at.calnoren.gui.widget.passcodeauth.PasscodeAuthDialog
import at.calnoren.mobilepocket.DrawableResources
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mobilepocket.databinding.ActivitySettingsBinding
import at.calnoren.data.repo.AnalyticsRepository
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.utils.DebouncedClickListener
import org.koin.android.ext.android.inject

class SettingsFragment : BaseFragment() {

    /**
     * Null before onCreateView and after onDestroyView. onViewCreated dereferences it with !!.
     */
    var binding: ActivitySettingsBinding? = null

    /**
     * Stays null until onViewCreated, and buildItems tolerates that with safe calls.
     */
    var adapter: SettingsAdapter? = null
    /**
     * Cleared when the view is destroyed and when PasscodeAuthCallback finishes either way.
     */
    var passcodeDialog: PasscodeAuthDialog? = null

    /**
     * References into items, reassigned on every buildItems call. Handlers therefore mutate the
     * same objects the adapter holds.
     */
    var changePasscodeItem: ToggleItem? = null
    var passcodeItem: ToggleItem? = null
    var fingerprintItem: ToggleItem? = null
    var deleteDataItem: ToggleItem? = null
    val storage: AppPreferences by inject()
    private val repo: CardInsuranceRepository by inject()

    /**
     * Master copy of the rows. The adapter keeps its own list, which holds the same item objects
     * and is refilled from this one.
     */
    val items = ArrayList<AdapterItem>()

    /** The analytics repository, for the settings actions that track from outside this class. */
    val tracker: AnalyticsRepository get() = mainRepo

    /**
     * Returns the same repository as tracker, and onResume uses this form.
     */
    fun analyticsTracker() = mainRepo

    /**
     * Rebuilds every row from scratch on each call, so state always reflects current storage. With
     * two or more cards, a sort row follows the countries row and shifts every later index by one.
     */
    fun buildItems() {
        items.clear()

        // GENERAL
        items += TextItem().apply {
            subtitle = getString(StringResources.settings_section_general)
        }
        items += ToggleItem(
            DrawableResources.ic_settings_permission,
            getString(StringResources.permissions_title),
            DebouncedClickListener(EditBarcodeHandler(this, 1)),
        )
        items += ToggleItem(
            DrawableResources.ic_settings_country_filter,
            getString(StringResources.countries_choose_country),
            DebouncedClickListener(WebViewConfigFunction(this, 1)),
        )

        // Zero cards or one card leaves the sort row out.
        if (repo.getAllCards().size > 1) {
            items += ToggleItem(
                DrawableResources.ic_settings_sort,
                resources.getString(StringResources.settings_sort_cards),
                DebouncedClickListener(VasWebViewActionFunction(this, 1)),
            )
        }

        // SECURITY
        items += TextItem().apply {
            subtitle = getString(StringResources.settings_section_security)
        }
        items += ToggleItem(
            DrawableResources.ic_settings_passcode,
            getString(StringResources.passcode_passcode),
            storage.hasPasscode(),
            DebouncedClickListener(ActionLambda(this, 2)),
        ).also {
            passcodeItem = it
        }
        items += ToggleItem(
            DrawableResources.ic_settings_change_passcode,
            getString(StringResources.passcode_change_code),
            DebouncedClickListener(RequestLambda(this, 1)),
        ).also {
            changePasscodeItem = it
            // Enabled only while a passcode is stored. PasscodeAuthCallback later rewrites the
            // same flag.
            it.enabled = storage.hasPasscode()
        }
        // Built through property setters, unlike its neighbours, so it can also set the long label
        // and hasCheck.
        items += ToggleItem().apply {
            id = DrawableResources.ic_settings_delete_data
            text = getString(StringResources.passcode_delete_data_short)
            label = getString(StringResources.passcode_delete_data_long)
            hasCheck = true
            checked = storage.isPasscodeDeleteData()
            listener = DebouncedClickListener(VasWebViewDispatchFunction(this@SettingsFragment, 1))
        }.also {
            deleteDataItem = it
            it.enabled = storage.hasPasscode()
        }
        items += ToggleItem(
            DrawableResources.ic_settings_fingerprint,
            getString(StringResources.passcode_use_fingerprint),
            storage.isFingerprintEnabled(),
            DebouncedClickListener(SettingsFunction(this, 0)),
        ).also { item ->
            fingerprintItem = item
            // This must match the rule in PasscodeAuthCallback.onSuccess. It needs both a
            // passcode and weak biometrics, and a null context disables the item.
            item.enabled = storage.hasPasscode() && context?.let {
                BiometricManager.from(it).canAuthenticate(
                    BiometricManager.Authenticators.BIOMETRIC_WEAK,
                ) == BiometricManager.BIOMETRIC_SUCCESS
            } == true
        }

        // LIKE THIS APP?
        items += TextItem().apply {
            subtitle = getString(StringResources.settings_section_like)
        }
        items += ToggleItem(
            DrawableResources.ic_settings_recommend,
            getString(StringResources.settings_recommend),
            DebouncedClickListener(AlipayWebViewActionRouter(this, 3)),
        )

        // Inside apply, items is the adapter's list. It is cleared and refilled from the
        // fragment's rows, and the step is skipped while adapter is null.
        adapter?.apply {
            items.clear()
            items.addAll(this@SettingsFragment.items)
        }
        // A full refresh covers rows being added or removed, such as the sort row.
        adapter?.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.activity_settings, container, false)
        val listId = ViewIds.activity_settings_list
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, listId)
        // The layout must contain the list view; otherwise this throws with the resource name.
        if (recyclerView == null) {
            val resourceName = view.resources.getResourceName(listId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        val layout = view as LinearLayout
        binding = ActivitySettingsBinding(layout, recyclerView)
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the references tied to the destroyed view, while the adapter is kept.
        passcodeDialog = null
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Becoming visible again runs the resume path, so the screen is tracked and the rows
            // are rebuilt.
            onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        // Screen tracking is skipped while the fragment is hidden, but the rows are still rebuilt.
        if (!isHidden) {
            analyticsTracker().trackScreen(ScreenName.SettingsScreen.instance)
        }
        buildItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts empty. It is filled by buildItems in onResume, which follows onViewCreated.
        adapter = SettingsAdapter(ArrayList())
        val recyclerView = binding!!.activitySettingsList
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }
}
