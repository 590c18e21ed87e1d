/*
 * Message, MessageButton and DialogButton are all one type, Message2, so values of one fit
 * wherever another is expected.
 */
package at.calnoren.presentation.message

// Other names under which the code asks for the message classes.

typealias Messenger = MessagePresenter

typealias Message = Message2

typealias MessageButton = Message2

typealias DialogButton = Message2
