package at.calnoren.mpanalytics.tracking.events.targets

import at.calnoren.mpanalytics.PageView

/** The card or insurance type a dialog is about, and whether it is being edited. */
class AnalyticsInsuranceTarget(typeId: String?, editing: Boolean) :
    PageView("catalog_element_dialog", "type" to typeId, "editing" to editing)
