/*
 * Shows one side of a catalog element's image in a full-screen zoomable view. onCreate reads the
 * element and a front/back flag from the launching intent. It sets the toolbar title to the
 * element's display name, then loads the chosen image with a matching placeholder into the touch
 * image view. All of this happens between showing and dismissing a pending dialog. onResume
 * reports the screen to analytics each time the activity returns to the foreground.
 */
package at.calnoren.gui.activity.common

import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import at.calnoren.common.image.ImagePlaceholder
import at.calnoren.common.image.ImageSource
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.mobilepocket.R
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.mpccore.repo.models.MPCCatalogElementImage
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import at.calnoren.utils.display.ImageDisplay
import it.sephiroth.android.library.imagezoom.ImageViewTouch
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase

class ImageDetailActivity : BaseActivity() {
    private var catalogElement: MPCCatalogElement? = null
    private var showBackImage = false
    private var imageView: ImageViewTouch? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var lp = WindowManager.LayoutParams()
        lp.copyFrom(window.attributes)
        lp.format = PixelFormat.RGBA_8888 // Has no effect
        window.attributes.format = PixelFormat.RGBA_8888

        showPendingDialog()

        val intent = intent
        // API 33 added the typed getParcelableExtra overload; older versions use the untyped call
        // with a safe cast, so an extra of the wrong type yields null instead of throwing.
        catalogElement = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("CATALOG_ELEMENT", MPCCatalogElement::class.java)
        } else {
            intent.getParcelableExtra("CATALOG_ELEMENT") as? MPCCatalogElement
        }
        // When the extra is absent, the front image is shown.
        showBackImage = this.intent.getBooleanExtra("SHOW_BACK_IMAGE", false)

        setupContentViewWithToolbar(this, R.layout.activity_image_detail, catalogElement?.catalogElementDisplayName())

        val imageView: ImageViewTouch? = findViewById(R.id.activity_image_detail_img)
        this.imageView = imageView
        // If the layout has no such view, no image is loaded, but the dialog is still dismissed
        // below.
        if (imageView != null) {
            imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN)

            val img: MPCCatalogElementImage?
            val placeholder: ImagePlaceholder

            if (showBackImage) {
                img = catalogElement?.getBackImage()
                placeholder = ImagePlaceholder.CATALOG_ELEMENT_BACK
            } else {
                img = catalogElement?.getFrontImage()
                placeholder = ImagePlaceholder.CATALOG_ELEMENT_FRONT
            }

            // A null catalog element passes a null image along with the placeholder for the chosen
            // side.
            ImageDisplay.setImage(
                    imageView,
                    ImageSource.CatalogElementImage(img, placeholder),
                    90f
            )
        }

        dismissDialog()
    }

    public override fun onResume() {
        super.onResume()
        mainRepo.trackScreen(ScreenName.ImageDetailsScreen.instance)
    }
}
