/*
 * Sets AbstractScanner's locationHelper field from a Provider, fetching a value on every
 * injection. The constructor asserts a non-null provider and create wraps it. The static
 * injectLocationHelper makes the same assignment for a given instance without building an
 * injector.
 */
package com.jaldezo.sdk.scanner;

import com.jaldezo.sdk.location.LocationHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractScanner_MembersInjector implements MembersInjector<AbstractScanner> {
  private final Provider<LocationHelper> locationHelperProvider;

  public AbstractScanner_MembersInjector(Provider<LocationHelper> locationHelperProvider) {
    assert locationHelperProvider != null;
    this.locationHelperProvider = locationHelperProvider;
  }

  public static MembersInjector<AbstractScanner> create(
      Provider<LocationHelper> locationHelperProvider) {
    return new AbstractScanner_MembersInjector(locationHelperProvider);
  }

  @Override
  public void injectMembers(AbstractScanner instance) {
    // Null instances are rejected before any LocationHelper is requested from the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.locationHelper = locationHelperProvider.get();
  }

  public static void injectLocationHelper(
      AbstractScanner instance, Provider<LocationHelper> locationHelperProvider) {
    instance.locationHelper = locationHelperProvider.get();
  }
}
