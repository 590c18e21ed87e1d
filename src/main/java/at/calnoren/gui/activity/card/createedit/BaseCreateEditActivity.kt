/*
 * Adds to CardEditActivityBase an editing flag, mainRepo under another name, and a toolbar setup
 * that passes true as the last argument. It also sets the screen title from the element's display
 * name; subclasses may extend showCatalogElement.
 */
package at.calnoren.gui.activity.card.createedit

import androidx.appcompat.widget.Toolbar
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement

/**
 * Base of the screens that create or edit a catalog element under a collapsing toolbar.
 */
abstract class BaseCreateEditActivity : CardEditActivityBase() {

    /** Whether an existing element is edited rather than a new one created. */
    var editing = false

    val analyticsRepository get() = mainRepo

    fun setupToolbar(toolbar: Toolbar, title: String?) = setupToolbar(this, toolbar, title, true)

    /** Shows the element's name as the screen title. */
    open fun showCatalogElement(element: MPCCatalogElement) {
        supportActionBar?.title = element.catalogElementDisplayName()
    }
}
