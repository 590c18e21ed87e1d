package at.calnoren.gui.activity.card.detail.scan2collect

/** The QR scanner of Scan2Collect scans, or pauses while a result is handled. */
enum class ScanState { SCANNING, PAUSING }
