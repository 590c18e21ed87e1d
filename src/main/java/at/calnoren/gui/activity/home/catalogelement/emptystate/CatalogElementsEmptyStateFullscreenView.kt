/*
 * A concrete full-screen form of EmptyStateView, with the (Context, AttributeSet) constructor that
 * XML inflation uses.
 */
package at.calnoren.gui.activity.home.catalogelement.emptystate

import android.content.Context
import android.util.AttributeSet

class CatalogElementsEmptyStateFullscreenView(context: Context, attrs: AttributeSet) :
    EmptyStateView(context, attrs)
