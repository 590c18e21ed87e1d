/*
 * Supplies a PersistentIntegerCounter by giving the module the SharedPreferences from
 * sharedPreferencesProvider on each get call. Every get asks the module again, so whether callers
 * share one counter or receive separate ones is decided by the module and by any scoping around
 * this factory, not here.
 */
package com.jaldezo.di;

import android.content.SharedPreferences;

import com.jaldezo.sdk.internal.PersistentIntegerCounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvidePersistentIntegerCounterFactory
    implements Factory<PersistentIntegerCounter> {
  private final ProvidersModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ProvidersModule_ProvidePersistentIntegerCounterFactory(
      ProvidersModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PersistentIntegerCounter get() {
    // A null counter from the module ends get with a NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.providePersistentIntegerCounter(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersistentIntegerCounter> create(
      ProvidersModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ProvidersModule_ProvidePersistentIntegerCounterFactory(
        module, sharedPreferencesProvider);
  }
}
