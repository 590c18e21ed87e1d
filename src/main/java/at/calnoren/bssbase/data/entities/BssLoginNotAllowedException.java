package at.calnoren.bssbase.data.entities;

/**
 * LoginNotAllowedException.
 */

@SuppressWarnings("WeakerAccess")
public final class BssLoginNotAllowedException extends Exception {

  // no additional fields

}
