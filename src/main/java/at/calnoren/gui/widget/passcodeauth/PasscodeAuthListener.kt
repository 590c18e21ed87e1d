/*
 * Both names denote one type, so code may use either.
 */
package at.calnoren.gui.widget.passcodeauth

typealias PasscodeAuthListener = PasscodeAuthCallback
