/*
 * Builds the about screen as a RecyclerView of ClickableItem rows, handed to SettingsAdapter in
 * the order shown on screen. The version row gets its value at once from the package info. The
 * advertising-id row starts empty and goes to GoogleAdIdListener, so Adjust's later answer reaches
 * that same row object. The legal rows open their own activities, and the support row composes a
 * mail with the device information.
 */
package at.calnoren.gui.activity.settings

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.settings.adapter.AdapterItem
import at.calnoren.gui.activity.settings.adapter.ClickableItem
import at.calnoren.gui.activity.settings.adapter.SettingsAdapter
import at.calnoren.kotlin.getPackageInfoCompat
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.utils.MailUtils
import com.adjust.sdk.Adjust

/**
 * The about screen: app version (six taps offer to reset the app), advertising id, the legal
 * texts and a mail to the support with the device information.
 */
class InfoActivity : BaseActivity() {

    /**
     * Null until onCreate has run; after that it holds the same adapter the list uses.
     */
    @JvmField
    var adapter: RecyclerView.Adapter<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentViewWithToolbar(this, LayoutIds.activity_about, getString(StringResources.menu_about_title))

        // Flags 0 request no extra package data; only versionName is used, as the first row's
        // value.
        val version = getPackageInfoCompat(packageName, 0).versionName
        // Kept in a variable because the same instance goes both into the list and to
        // GoogleAdIdListener below; its value starts as null.
        val adId = ClickableItem(0, getString(StringResources.settings_app_udid), null)
        val items = arrayListOf<AdapterItem>(
            ClickableItem(0, getString(StringResources.settings_appversion), version, ResetAppClickListener(this)),
            adId,
            ClickableItem(0, getString(StringResources.settings_imprint), null) { startActivity(Intent(this, ImprintActivity::class.java)) },
            ClickableItem(0, getString(StringResources.settings_terms), null) { startActivity(Intent(this, TacActivity::class.java)) },
            ClickableItem(0, getString(StringResources.settings_gdpr), null) { startActivity(Intent(this, GdprActivity::class.java)) },
            ClickableItem(0, getString(StringResources.settings_accessibility), null) { startActivity(Intent(this, AccessibilityActivity::class.java)) },
            // A mail to the support with the device information (the support address of the rate sheet).
            ClickableItem(0, getString(StringResources.common_support), null) {
                MailUtils.sendEmail(this, arrayOf("contact@support.example"), getString(StringResources.common_support), MailUtils.getDeviceInfo(this))
            },
        )
        // The double bang throws if the layout has no view with this id.
        val list = findViewById<RecyclerView>(ViewIds.activity_about_list)!!
        list.layoutManager = LinearLayoutManager(this)
        adapter = SettingsAdapter(items).also { list.adapter = it }
        // Requested last, after the list and its adapter are in place.
        Adjust.getGoogleAdId(this, GoogleAdIdListener(adId, this))
    }
}
