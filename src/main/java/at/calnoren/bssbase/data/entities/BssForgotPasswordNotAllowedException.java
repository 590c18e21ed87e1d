package at.calnoren.bssbase.data.entities;

/**
 * Exception for when forgot password is not allowed.
 */
public final class BssForgotPasswordNotAllowedException extends Exception {



}
