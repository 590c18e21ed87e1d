/*
 * Supplies the SharedPreferences that the module's provideSettingsSharedPrefs derives from a
 * Context fetched from contextProvider at each get call. By type, this is the preferences input
 * for the settings manager and persistent counter factories.
 */
package com.jaldezo.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideSettingsSharedPrefsFactory
    implements Factory<SharedPreferences> {
  private final ProvidersModule module;

  private final Provider<Context> contextProvider;

  public ProvidersModule_ProvideSettingsSharedPrefsFactory(
      ProvidersModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // A null preferences object from the module is turned into a NullPointerException rather than
    // returned.
    return Preconditions.checkNotNull(
        module.provideSettingsSharedPrefs(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      ProvidersModule module, Provider<Context> contextProvider) {
    return new ProvidersModule_ProvideSettingsSharedPrefsFactory(module, contextProvider);
  }
}
