package at.calnoren.gui.activity.card.createedit.editbarcode

import androidx.appcompat.app.AlertDialog

/**
 * The barcode type dialog that a pick in its list enables the OK button of (see ItemClickListener).
 */
class OnSelectListener(@JvmField val module: AlertDialog)
