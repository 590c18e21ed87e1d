package at.calnoren.gui.activity.sharedcatalogelement

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Publishes the loading state from the dialog's own scope.
fun updateLoading(dialog: DialogViewModel, value: Boolean)
{
    // Emits nothing once the dialog's scope is cancelled.
    dialog.viewModelScope.launch {
        dialog.loadingFlow.emit(value)
    }
}
