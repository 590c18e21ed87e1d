/*
 * Holds the fixed texts, optional image and two callbacks that one dialog shows, plus a loading
 * flag. The dialog is replaced as a whole rather than edited, and updateLoading writes to its
 * loading flag.
 */
package at.calnoren.gui.activity.sharedcatalogelement

import at.calnoren.common.image.ImageSource
import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.mpccore.repo.models.MPCCatalogElementImage
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow

class DialogViewModel (
    @JvmField val title: String,
    @JvmField val text: String,
    @JvmField val image: MPCCatalogElementImage?,
    @JvmField val addButtonText: String,
    @JvmField val cancelButtonText: String,
    @JvmField val onAccept: () -> Unit,
    @JvmField val onClose: () -> Unit,
) : BaseViewModel() {

    /**
     * Built once from image when the object is created, so showing a different image means
     * creating a new DialogViewModel.
     */
    @JvmField val imageState = ImageSource.CatalogElementImage(image)

    val loadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Read-only view of loadingFlow, which updateLoading emits into.
     */
    @JvmField val loading: StateFlow<Boolean> = loadingFlow
}
