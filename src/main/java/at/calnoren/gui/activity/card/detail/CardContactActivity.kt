/*
 * Shows contact details for a retailer or one of its stores, read from the launching intent's
 * extras. onCreate first loads the name, contact and opening hours into three fields, letting a
 * store override a retailer. It then shows the name, the address line, an embedded map and one row
 * for each non-empty contact value, each row filled through bindPropertyCell. The options menu
 * offers a route only when hasGeoLocation finds non-zero coordinates, and callContactPhoneNumber
 * dials the stored number.
 */
package at.calnoren.gui.activity.card.detail

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import at.calnoren.common.ColorRes2
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.ToolbarClickListener
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.mobilepocket.DrawableResources
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.MenuIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.mpccore.repo.models.MPCContact
import at.calnoren.mpccore.repo.models.MPCRetailer
import at.calnoren.mpccore.repo.models.MPCRetailerStore
import at.calnoren.utils.databinding.BindingAdapters
import at.calnoren.utils.location.MarkerCameraCallback
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

class CardContactActivity : BaseActivity() {

    /**
     * Comes from the store when one is passed, otherwise from the retailer. It stays null when
     * neither extra can be read, and then none of the optional rows below is made visible.
     */
    var contact: MPCContact? = null
    private var retailerName: String? = null
    private var openingHours: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupContentViewWithToolbar(this, LayoutIds.activity_cardcontact, resources.getString(StringResources.card_retailer_detail_contact))

        // A missing extras bundle or a value of another type ends at the cast or the !!.
        // runCatching swallows that, and the fields keep their previous values.
        runCatching {
            val mpcRetailer = intent.extras?.let { extras ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    CardDetailArgs.getRetailer(extras) as MPCRetailer?
                } else {
                    @Suppress("DEPRECATION")
                    extras.getParcelable<Parcelable>("RETAILER") as? MPCRetailer
                }
            }
            retailerName = mpcRetailer!!.name
            contact = mpcRetailer.contact
            // Retailer-level data carries no opening hours.
            openingHours = null
        }

        // This runs second, so a store, when present, replaces the retailer's name and contact and
        // adds opening hours. Without a store the retailer's values stay.
        runCatching {
            val mpcRetailerStore = intent.extras?.let { extras ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getParcelable("RETAILER_STORE", MPCRetailerStore::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extras.getParcelable<Parcelable>("RETAILER_STORE") as? MPCRetailerStore
                }
            }
            retailerName = mpcRetailerStore!!.name
            contact = mpcRetailerStore.contact
            openingHours = mpcRetailerStore.openingHours
        }
        val addressnameTextView = requireViewById<TextView>(ViewIds.card_contact_addressname)
        addressnameTextView.text = retailerName

        // The line is set only when street, zip and city are all non-empty, giving for example
        // "Street 1, 1234 City". Otherwise the view keeps what the layout gives it.
        if (contact?.street.isNullOrEmpty().not() && contact?.zip.isNullOrEmpty().not() && contact?.city.isNullOrEmpty().not()) {
            val splitTexts = contact?.street + ", " + contact?.zip + " " + contact?.city
            val addresslineTextView = requireViewById<TextView>(ViewIds.card_contact_addressline)
            addresslineTextView.text = splitTexts
        }
        
        var map: MapFragment? = null
        val mapContainer: View = requireViewById(ViewIds.card_contact_map)
        // The map is attached only when the location is non-zero, Play services are available and
        // both coordinates are non-null. In every other case the container is hidden.
        if (hasGeoLocation()) {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application) == ConnectionResult.SUCCESS) {
                val location = contact?.geoLocation
                val latitude = location?.latitude
                val longitude = location?.longitude

                if (latitude != null && longitude != null) {
                    map = MapFragment().apply {
                        getMapAsync(MarkerCameraCallback(LatLng(latitude, longitude)))
                    }
                }
            }
            mapContainer.isVisible = map != null
            map?.let {
                // MapFragment is a framework fragment, so it goes through the deprecated framework
                // fragmentManager into the map container.
                @Suppress("DEPRECATION")
                fragmentManager.beginTransaction().replace(ViewIds.card_contact_map, it).commit()
            }
        } else {
            mapContainer.isVisible = false
        }

        // Only a store supplies opening hours, so this row shows only for stores.
        if (openingHours?.isNotEmpty() == true) {
            val shopTimeLayout: ViewGroup = requireViewById(ViewIds.card_contact_shopTime)
            shopTimeLayout.isVisible = true
            bindPropertyCell(shopTimeLayout,
                resId = StringResources.card_retailer_detail_opening_hrs,
                text2 = openingHours)
        }

        // Each row below becomes visible only when its field is non-empty. Rows given a listener
        // also get an arrow, touch feedback and a click handler.
        if (!contact?.phoneNumber.isNullOrEmpty()) {
            val phoneLayout: ViewGroup = requireViewById(ViewIds.card_contact_phone)
            phoneLayout.isVisible = true
            bindPropertyCell(phoneLayout,
                resId = StringResources.card_retailer_detail_phone,
                text2 = contact?.phoneNumber,
                clickListener = ContactClickListener(this))
        }
        if (contact?.faxNumber.isNullOrEmpty().not()) {
            val faxLayout: ViewGroup = requireViewById(ViewIds.card_contact_fax)
            faxLayout.isVisible = true
            bindPropertyCell(faxLayout,
                resId = StringResources.card_retailer_detail_fax,
                text2 = contact?.faxNumber)
        }
        if (contact?.email.isNullOrEmpty().not()) {
            val emailLayout: ViewGroup = requireViewById(ViewIds.card_contact_email)
            emailLayout.isVisible = true
            bindPropertyCell(emailLayout,
                resId = StringResources.card_retailer_detail_email,
                text2 = contact!!.email,
                clickListener = SendEmailClickListener(this))
        }
        if (contact?.webUri.isNullOrEmpty().not()) {
            val webLayout: ViewGroup = requireViewById(ViewIds.card_contact_web)
            webLayout.isVisible =true
            bindPropertyCell(webLayout,
                resId = StringResources.card_retailer_detail_web,
                text2 = contact!!.webUri,
                clickListener = OpenWebClickListener(this))
        }
        // The Facebook and Twitter rows show a fixed localized text and an icon, not the stored
        // URI.
        if (contact?.facebookUri.isNullOrEmpty().not()) {
            val fbLayout: ViewGroup = requireViewById(ViewIds.card_contact_fb)
            fbLayout.isVisible = true
            bindPropertyCell(fbLayout,
                text2 = getString(StringResources.common_find_us_on_facebook),
                iconId = DrawableResources.ic_cell_icon_facebook,
                clickListener = OpenFacebookClickListener(this))
        }
        if (contact?.twitterUri.isNullOrEmpty().not()) {
            val socialMediaTwitterLayout: ViewGroup = requireViewById(ViewIds.card_contact_twitter)
            socialMediaTwitterLayout.isVisible = true
            bindPropertyCell(socialMediaTwitterLayout,
                text2 = getString(StringResources.common_follow_us_on_twitter),
                iconId = DrawableResources.ic_cell_icon_twitter,
                clickListener = ToolbarClickListener(this, 1))
        }
    }

    /**
     * Dials through an ACTION_VIEW intent with a tel: URI. If no app can handle it, the exception
     * is swallowed and nothing happens.
     */
    fun callContactPhoneNumber() {
        if (contact?.phoneNumber != null) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("tel:" + contact?.phoneNumber)
            try {
                startActivity(intent)
            } catch (e: Exception) {
                // ignored when no app can handle the intent
            }
        }
    }

    /**
     * Either coordinate equal to 0 after conversion to float counts as no location, which hides
     * both the map and the route menu item.
     */
    private fun hasGeoLocation(): Boolean {
        val geoLocation = contact?.geoLocation
        return geoLocation != null && geoLocation.latitude.toFloat() != 0f && geoLocation.longitude.toFloat() != 0f
    }

    /**
     * The route icon is tinted with the toolbar foreground color.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.menu_contact, menu)

        val menuItem = menu.findItem(ViewIds.menu_contact_route)
        menuItem.icon = getTintedDrawable(
            resources,
            DrawableResources.ic_actionbar_route,
            ColorRes2.colorToolbarForeground
        )

        // Shown or hidden through the same check that controls the map.
        menu.findItem(ViewIds.menu_contact_route).isVisible = hasGeoLocation()

        return true
    }

    /**
     * The route item opens directions. Every other item finishes the activity first and is then
     * passed to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == ViewIds.menu_contact_route) {
            openRouteInMaps(contact?.geoLocation?.latitude, contact?.geoLocation?.longitude)
            true
        } else {
            finish()
            super.onOptionsItemSelected(item)
        }

    /**
     * Builds a maps URI whose daddr query parameter holds the destination as "latitude,longitude"
     * and opens it with ACTION_VIEW.
     */
    private fun openRouteInMaps(latitude: Double?, longitude: Double?) {
        val uriBuilder = Uri.Builder().also {
            it
                .scheme("http")
                .authority("maps.google.com")
                .appendPath("maps")
                .appendQueryParameter("daddr", String.format(Locale.US, "%s,%s", latitude, longitude))

        }
        val intent = Intent(Intent.ACTION_VIEW, uriBuilder.build())
        startActivity(intent)
    }

    /**
     * Fills one property row. The icon, label and text are each shown only when given; a 0 id or
     * null text leaves that part as the layout has it. With a listener the row gets an arrow, a
     * selectable background and a click handler; without one the arrow is hidden.
     */
    private fun bindPropertyCell(viewResId: ViewGroup, resId: Int = 0, text2: String? = null, iconId: Int = 0, clickListener: View.OnClickListener? = null) {

        // Resource ids are positive, so the default of 0 means no icon was given.
        if (iconId > 0) {
            viewResId.requireViewById<ImageView>(ViewIds.cell_card_property_image).apply {
                setImageDrawable(getDrawable(iconId))
                isVisible = true
            }
        }

        if (resId > 0) {
            viewResId.requireViewById<TextView>(ViewIds.cell_card_property_label).apply {
                text = getString(resId)
                isVisible = true
            }

        }

        if (text2 != null) {
            viewResId.requireViewById<TextView>(ViewIds.cell_card_property_text).apply {
                text = text2
                isVisible = true
            }

        }

        if (clickListener != null) {
            viewResId.requireViewById<View>(ViewIds.cell_card_property_arrow).apply {
                isVisible = true
            }

            // Resolves the theme's selectableItemBackground attribute to a drawable resource id,
            // which gives the content view touch feedback.
            TypedValue().apply {
                theme.resolveAttribute(android.R.attr.selectableItemBackground, this, true)
                viewResId.requireViewById<View>(ViewIds.cell_card_property_content).apply {
                    setBackgroundResource(resourceId)
                }
            }
            // The listener is attached to the whole row, not only to the content view.
            BindingAdapters.setOnSingleClick(clickListener, viewResId)
        } else {
            viewResId.requireViewById<View>(ViewIds.cell_card_property_arrow).apply {
                isVisible = false
            }
        }
    }

    /**
     * Reports the contact screen to analytics on every resume, not only the first.
     */
    override fun onResume() {
        super.onResume()
        mainRepo.trackScreen(ScreenName.ContactScreen.instance)
    }
}
