/*
 * Injects a PermissionChecker into PermissionBroadcastReceiver's permissionChecker field, taking a
 * value from the supplied Provider on each injection. The constructor and create build the
 * injector. injectPermissionChecker makes the same assignment for a given instance without
 * building an injector.
 */
package com.jaldezo.sdk.receivers;

import com.jaldezo.sdk.internal.PermissionChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PermissionBroadcastReceiver_MembersInjector implements MembersInjector<PermissionBroadcastReceiver> {
  private final Provider<PermissionChecker> permissionCheckerProvider;

  public PermissionBroadcastReceiver_MembersInjector(
      Provider<PermissionChecker> permissionCheckerProvider) {
    assert permissionCheckerProvider != null;
    this.permissionCheckerProvider = permissionCheckerProvider;
  }

  public static MembersInjector<PermissionBroadcastReceiver> create(
      Provider<PermissionChecker> permissionCheckerProvider) {
    return new PermissionBroadcastReceiver_MembersInjector(permissionCheckerProvider);
  }

  @Override
  public void injectMembers(PermissionBroadcastReceiver instance) {
    // A null receiver is rejected with NullPointerException before the provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.permissionChecker = permissionCheckerProvider.get();
  }

  /**
   * Unlike injectMembers, this has no null check on instance.
   */
  public static void injectPermissionChecker(
      PermissionBroadcastReceiver instance, Provider<PermissionChecker> permissionCheckerProvider) {
    instance.permissionChecker = permissionCheckerProvider.get();
  }
}
