/*
 * Shows a selectable list of barcode previews, one row per MPCBarcodeImage, each with its type
 * name, a radio button and the decoded image. onCreateViewHolder inflates a row, and its holder
 * attaches a click listener. onBindViewHolder fills the row and posts the decoded bitmap onto the
 * image view. selectedPosition and selectionListener are public fields that callers share with the
 * adapter.
 */
package at.calnoren.gui.activity.card.createedit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import at.calnoren.gui.activity.card.createedit.editbarcode.OnSelectListener
import at.calnoren.gui.widget.MPTextView
import at.calnoren.mobilepocket.databinding.CellDialogBarcodeTypesPreviewBinding
import at.calnoren.mpccore.barcode.MPCBarcodeImage
import java.lang.ref.WeakReference

/**
 * One preview row per entry in items; the list must be assigned before the adapter is
 * used, since getItemCount reads it.
 */
class BarcodeTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class ViewHolder(binding: CellDialogBarcodeTypesPreviewBinding): RecyclerView.ViewHolder(binding.root) {
        val radioButton: AppCompatRadioButton = binding.cellDialogBarcodePreviewRadio
        val label: MPTextView = binding.cellDialogBarcodePreviewText
        val imageView: ImageView = binding.cellDialogBarcodePreviewImage

        init {
            // Each row gets its own listener, built from both the adapter and this holder.
            itemView.setOnClickListener(ItemClickListener(this@BarcodeTypeAdapter, this))
        }
    }

    lateinit var items: List<MPCBarcodeImage>
    @JvmField
    var selectedPosition: Int
    @JvmField
    var selectionListener: OnSelectListener? = null

    init {
        // Starting at 0 means the first row shows as checked until the selection changes.
        selectedPosition = 0
    }

    override fun getItemCount(): Int = items.count()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as BarcodeTypeAdapter.ViewHolder
        val background = h.imageView
        val barcodeImage = items[position]
        // Underscores become spaces, so a type that prints as A_B is labelled A B.
        h.label.text = barcodeImage.type.toString().replace("_", " ")
        h.radioButton.isChecked = position == selectedPosition

        val imageData = barcodeImage.image
        val scaleType = ImageView.ScaleType.FIT_CENTER
        try {
            // If the bytes cannot be decoded, decodeByteArray returns null and !! throws. The
            // catch below then logs it and leaves the image view as it was.
            val bitmap: Bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)!!
            // the weak reference keeps the posted update from holding on to a recycled view
            val reference = WeakReference(background)
            // post runs the update later on the view's thread, after this bind has returned.
            background.post {
                reference.get()?.let { view ->
                    view.scaleType = scaleType
                    view.setImageBitmap(bitmap)
                }
            }
        } catch (e: Exception) {
            at.calnoren.utils.log.AppLogger.error(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CellDialogBarcodeTypesPreviewBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

}
