package at.calnoren.gui.activity.sharedcatalogelement

import at.calnoren.common.image.ImageSource
import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.mpccore.repo.models.MPCCatalogElementImage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class DialogViewModel (
    val title: String,
    val text: String,
    val image: MPCCatalogElementImage?,
    val addButtonText: String,
    val cancelButtonText: String,
    val onAccept: () -> Unit,
    val onClose: () -> Unit,
) : BaseViewModel() {

    /**
     * Built once from the constructor's image, so showing another image takes a new
     * DialogViewModel, as setupShareSuccess does.
     */
    val imageState = ImageSource.CatalogElementImage(image)

    val loadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Read-only view of loadingFlow.
     */
    val loading: Flow<Boolean> = loadingFlow
}
