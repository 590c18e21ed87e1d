/*
 * Holds one parsed element; toString prints it as "(ai)data".
 */
package at.calnoren.mpccore.barcode.gs1

class Gs1Element(val ai: String, val data: String) {
    override fun toString(): String = "(${ai})${data}"
}
