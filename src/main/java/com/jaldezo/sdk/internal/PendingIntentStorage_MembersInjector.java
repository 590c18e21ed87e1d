/*
 * Fills the context field of a PendingIntentStorage from a Dagger provider, either through
 * injectMembers on an injector built by create or through the static injectContext with a caller's
 * provider.
 */
package com.jaldezo.sdk.internal;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PendingIntentStorage_MembersInjector
    implements MembersInjector<PendingIntentStorage> {
  private final Provider<Context> contextProvider;

  public PendingIntentStorage_MembersInjector(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<PendingIntentStorage> create(Provider<Context> contextProvider) {
    return new PendingIntentStorage_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(PendingIntentStorage instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call reads the provider again; whether the same Context comes back depends on that
    // provider.
    instance.context = contextProvider.get();
  }

  public static void injectContext(
      PendingIntentStorage instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }
}
