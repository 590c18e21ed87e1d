package at.calnoren.bssbase.data.entities;

/**
 * Login credentials.
 */

@SuppressWarnings("unused")
public final class BssLoginCredentials extends BssRegisterCredentials {

  // no additional fields

}
