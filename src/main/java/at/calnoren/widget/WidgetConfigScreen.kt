/*
 * An activity that lets the user pick which card a newly placed widget shows. It lists the active
 * MPCCard entries from the repository. Tapping a row saves that card's publicId under
 * "prefix_<widgetId>" in the provider-named shared preferences, renders the widget at once through
 * MPWidgetProvider.WidgetRenderer, and finishes with RESULT_OK. The widget id comes from the
 * launching intent, and defaultWidgetId marks it as absent. RESULT_CANCELED is set on creation, so
 * leaving without a choice reports cancellation.
 */
package at.calnoren.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.edit
import at.calnoren.common.image.ImageSource
import at.calnoren.data.repo.CardInsuranceRepository
import at.calnoren.data.db.BadgeDatabase
import at.calnoren.mobilepocket.R
import at.calnoren.mobilepocket.databinding.ActivityWidgetConfigBinding
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.utils.display.ImageDisplay
import org.koin.android.ext.android.inject

class WidgetConfigScreen : Activity() {
    /**
     * Stays at defaultWidgetId until onCreate reads the launching intent; saveSelection saves
     * under whatever value it holds.
     */
    private var widgetId = defaultWidgetId
    /**
     * The adapter is built from this same list, so a clicked row position indexes it directly.
     */
    lateinit var myCards: List<MPCCard>
    private val repository: CardInsuranceRepository by inject()

    var binding: ActivityWidgetConfigBinding? = null
    /**
     * Caches a row's child views on the row's tag, so recycled rows skip the lookups.
     */
    class ViewHolder{
        lateinit var cardLogo: ImageView
        lateinit var badgeLayout: RelativeLayout
        lateinit var cardName: TextView
        lateinit var cardNumber: TextView
    }

    private fun makeAdapter(cardList: List<MPCCard>): ArrayAdapter<MPCCard> {
        return object: ArrayAdapter<MPCCard>(this, R.layout.cell_catalog_element_list, cardList){

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val card = getItem(position)

                val holder: ViewHolder
                // A new row inflates the cell layout into a fresh RelativeLayout and fills a
                // holder; requireViewById throws if the layout lacks any id.
                val view = if(convertView== null){

                    val linearLayout: RelativeLayout = RelativeLayout(context)
                    LayoutInflater.from(this@WidgetConfigScreen).inflate(R.layout.cell_catalog_element_list, linearLayout, true)

                    holder = ViewHolder()

                    holder.cardLogo = linearLayout.requireViewById(R.id.card_detail_cards_card_logo)
                    holder.badgeLayout = linearLayout.requireViewById(R.id.card_detail_cards_card_badge)
                    val cardRetailer: TextView = linearLayout.requireViewById(R.id.card_detail_cards_card_retailerName)
                    holder.cardName = linearLayout.requireViewById(R.id.card_detail_cards_card_cardName)
                    holder.cardNumber  = linearLayout.requireViewById(R.id.card_detail_cards_card_number_new)
                    val accessoryIndicator: ImageView = linearLayout.requireViewById(R.id.card_detail_list_entry_accessory_indicator)
                    val removeButton: ImageButton = linearLayout.requireViewById(R.id.deleteButton)
                    val movedCard = card!!.publicId
                    val moveLogo: ImageView = linearLayout.requireViewById(R.id.card_detail_cards_card_moveLogo)

                    linearLayout.tag = holder
                    linearLayout
                }
                else{
                    // This cast relies on every row having been created in the branch above, which
                    // always sets a ViewHolder tag.
                    holder = convertView.tag as ViewHolder
                    convertView
                }

                card!!.publicId
                if (holder.cardLogo != null) {
                    ImageDisplay.setImage(holder.cardLogo, ImageSource.CatalogElementImage(card.getFrontImage()), 0f)
                }

                // Badge mapping: zero or less hides both views, 1 to 9 shows the digit, and 10 or
                // more shows "+". For example, 3 gives "3" and 12 gives "+".
                val badgeCount = BadgeDatabase.Counter.get().countFor(card)
                val badgeText = when {
                    badgeCount <= 0 -> {
                        // Visibility is set in every branch because a recycled row keeps the state
                        // of the card it showed before.
                        holder.badgeLayout.visibility = View.INVISIBLE
                        holder.cardNumber.visibility = View.INVISIBLE
                        ""
                    }
                    badgeCount > 9 -> {
                        holder.badgeLayout.visibility = View.VISIBLE
                        holder.cardNumber.visibility = View.VISIBLE
                        "+"
                    }
                    else -> {
                        holder.badgeLayout.visibility = View.VISIBLE
                        holder.cardNumber.visibility = View.VISIBLE
                        "$badgeCount"
                    }
                }
                holder.cardNumber.text = badgeText

                holder.cardName.text = card.catalogElementDisplayName()
                return view
            }
        }
    }

    /**
     * Clicks go straight to saveSelection with the row position.
     */
    private inner class CardClickListener(): OnItemClickListener {
        override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, rowId: Long){
            saveSelection(position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The widget host reads this result if the activity ends before a card is chosen.
        setResult(RESULT_CANCELED)
        binding = ActivityWidgetConfigBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        myCards = arrayListOf()

        myCards =
            repository.getAllCards()
                .filterIsInstance<MPCCard>()
                .filter{
                    // Only cards whose cardType is active are offered.
                    return@filter it.cardType.active
                }
                .toCollection(ArrayList())

        if(myCards.isEmpty()){
            // With no cards, the title switches to the no-cards message and the list gets an empty
            // adapter.
            binding!!.widgetText.text = this.application.getString(R.string.widget_no_cards_title)
        }

        intent.extras?.let {
            // The widget id comes from EXTRA_APPWIDGET_ID, falling back to defaultWidgetId when
            // the extra is missing.
            widgetId = it.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID, defaultWidgetId)
        }

        if (widgetId == defaultWidgetId) {
            finish()
        }

        val adapter = makeAdapter(myCards)
        findViewById<ListView>(R.id.cardsList)!!.apply {
            choiceMode = ListView.CHOICE_MODE_SINGLE
            this.adapter = adapter
            setOnItemClickListener(CardClickListener())
        }
    }

    /**
     * Sets the OK result with the widget id, saves the mapping, renders the widget directly
     * instead of waiting for onUpdate, then closes.
     */
    private fun saveSelection(position: Int){
        val context = applicationContext
        val resultValue = Intent(context, MPWidgetProvider::class.java)
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        setResult(RESULT_OK, resultValue)

        val currentWidgetId = widgetId
        val publicCardId = myCards[position].publicId

        // The file name and "prefix_<id>" key must match those read in MPWidgetProvider.onUpdate.
        // edit {} applies the change without committing synchronously.
        context.getSharedPreferences(MPWidgetProvider::class.java.name, Context.MODE_PRIVATE)
                .edit {
                    putString("prefix_$currentWidgetId", publicCardId)
                }


        MPWidgetProvider.WidgetRenderer.updateWidget(context, currentWidgetId, myCards[position].publicId)
        finish()
    }

    companion object{
        /**
         * Used as the "no widget id" sentinel; it equals the value of
         * AppWidgetManager.INVALID_APPWIDGET_ID.
         */
        val defaultWidgetId = 0
    }
}
