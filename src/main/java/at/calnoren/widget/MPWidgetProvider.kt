/*
 * Renders home-screen widgets that each show one card. onUpdate reads the card id saved for each
 * widget in shared preferences, under the key "prefix_<widgetId>" in a file named after this
 * provider class, and passes it to WidgetRenderer.updateWidget. The renderer looks the card up in
 * the injected repository and shows its name first. It then fetches the front image inside an
 * AsyncTask while the calling code sets the badge and the tap intent. Both paths change the same
 * RemoteViews and push it while holding a lock on it. A card that is no longer found is drawn as
 * deleted, with a placeholder image.
 */
package at.calnoren.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import at.calnoren.data.repo.CardInsuranceRepository
import at.calnoren.data.db.BadgeDatabase
import at.calnoren.gui.activity.card.detail.CardDetailActivity
import at.calnoren.mobilepocket.R
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.utils.async.AsyncTask
import at.calnoren.utils.log.ErrorLogger
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MPWidgetProvider : AppWidgetProvider() {

    /**
     * An instance exists only so repositoryLazy can call Koin's inject(); all rendering lives in
     * the companion functions.
     */
    class WidgetRenderer : KoinComponent {
        companion object {

            /**
             * Draws the card-front vector, tinted with the low-emphasis color, over the background
             * color, at the drawable's intrinsic size. It is used wherever no real image is
             * available.
             */
            fun createPlaceholderBitmap(context: Context): Bitmap {
                val vectorDrawable = ContextCompat.getDrawable(context, R.drawable.ic_catalog_element_front)!!
                DrawableCompat.setTint(
                    vectorDrawable,
                    ContextCompat.getColor(context, R.color.low_emphasis_light)
                )
                // Bitmap.createBitmap needs a positive width and height, so the drawable must
                // report an intrinsic size.
                val bitmap = Bitmap.createBitmap(vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                canvas.drawColor(ContextCompat.getColor(context, R.color.background_light))
                // The bounds span the whole canvas so the icon is drawn over the full background
                // fill.
                vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
                vectorDrawable.draw(canvas)
                return bitmap
            }

            /**
             * Finds the card with the given publicId and renders it into the widget, or renders
             * the deleted state if no such card exists. The widget may be pushed several times as
             * its parts become ready.
             */
            fun updateWidget(context: Context, currentWidgetId: Int, currentCardId: String) {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val views = RemoteViews(context.packageName, R.layout.widget_layout)

                // Loads every card on each call and skips entries that aren't MPCCard; if
                // publicIds repeat, the first match wins.
                val card = MPWidgetProvider.repositoryLazy.value.getAllCards().filterIsInstance<MPCCard>().firstOrNull { it.publicId == currentCardId }
                if (card != null) {
                    views.setTextViewText(R.id.widget_retailer_text, card.catalogElementDisplayName())
                    // The first push shows the name before the image, badge and tap intent are
                    // set.
                    appWidgetManager.updateAppWidget(currentWidgetId, views)

                    if(card.getFrontImage() != null) {
                        AsyncTask(
                                {
                                    // runBlocking lets the lambda call the suspending getImage; !!
                                    // throws when getImage yields null.
                                    val imageBytes = runBlocking(EmptyCoroutineContext) {
                                        card.getFrontImage()?.getImage()
                                    }!!
                                    // decodeByteArray returns null for bytes it can't decode, so
                                    // the placeholder is used instead.
                                    val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

                                    // This takes the same lock on views as the badge and
                                    // click-intent steps, so each updateAppWidget call sends one
                                    // finished set of changes.
                                    synchronized(views) {
                                        views.setImageViewBitmap(
                                                R.id.widget_imageview,
                                                bitmap ?: createPlaceholderBitmap(context)
                                        )
                                        appWidgetManager.updateAppWidget(currentWidgetId, views)
                                    }
                                },
                                { error ->
                                    ErrorLogger.logError(error)
                                    synchronized(views) {
                                        views.setImageViewBitmap(
                                                R.id.widget_imageview,
                                                createPlaceholderBitmap(context)
                                        )
                                        appWidgetManager.updateAppWidget(currentWidgetId, views)
                                    }
                                }
                        ).execute()
                    }
                    else{
                        // This placeholder is only set here; it reaches the widget with the push
                        // after the click intent is set.
                        views.setImageViewBitmap(
                                R.id.widget_imageview,
                                createPlaceholderBitmap(context)
                        )
                    }

                    // Any count above zero is shown exactly, with no cap: for example, 12 shows
                    // "12".
                    val count = BadgeDatabase.Counter
                        .get()
                        .countFor(card)

                    synchronized(views) {
                        if (count > 0) {
                            views.setViewVisibility(R.id.widget_badge, View.VISIBLE)
                            val numberString = "$count"
                            views.setTextViewText(R.id.widget_badge_text, numberString)
                        } else {
                            views.setViewVisibility(R.id.widget_badge, View.GONE)
                        }
                    }

                    // Tapping the image opens the card detail with the card id, the widget id and
                    // a from-widget flag.
                    val embededIntent = Intent(context, CardDetailActivity::class.java)
                    embededIntent.putExtra("CARD_ID", currentCardId)
                    embededIntent.putExtra("WIDGET_ID", currentWidgetId)
                    embededIntent.putExtra("FROM_WIDGET", true)
                    embededIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    embededIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    // A unique action makes each intent differ under Intent.filterEquals. With
                    // request code 0 and FLAG_UPDATE_CURRENT, matching intents would share one
                    // PendingIntent, and one widget's extras would overwrite another's.
                    embededIntent.action = System.currentTimeMillis().toString()

                    val pi = PendingIntent.getActivity(context, 0, embededIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                    synchronized(views) {
                        views.setOnClickPendingIntent(R.id.widget_imageview, pi)
                        appWidgetManager.updateAppWidget(currentWidgetId, views)
                    }
                } else {
                    // Deleted state: a message, a placeholder image and no badge, sent in a single
                    // push.
                    views.setTextViewText(R.id.widget_retailer_text, context.getString(R.string.widget_deleted))
                    views.setImageViewBitmap(
                            R.id.widget_imageview,
                            createPlaceholderBitmap(context)
                    )
                    views.setViewVisibility(R.id.widget_badge, View.GONE)
                    appWidgetManager.updateAppWidget(currentWidgetId, views)
                }
            }
        }
    }

    /**
     * Widgets with no stored card id are skipped, for example one whose configuration never saved
     * a choice.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        for (currentWidgetId in appWidgetIds) {
            val prefix = WidgetConfigScreen.defaultWidgetId
            // Mode 0 is MODE_PRIVATE; this file name and key format must match those written by
            // WidgetConfigScreen.saveSelection.
            val cardId = context.applicationContext
                    .getSharedPreferences(javaClass.name, 0)
                    .getString("prefix_$currentWidgetId", null)
            if (cardId.isNullOrEmpty()) continue
            WidgetRenderer.updateWidget(context, currentWidgetId, cardId)
        }
    }

    companion object {
        /**
         * Resolved from Koin on first access inside updateWidget, then shared by all later calls.
         */
        val repositoryLazy: Lazy<CardInsuranceRepository> = WidgetRenderer().inject()
    }
}
