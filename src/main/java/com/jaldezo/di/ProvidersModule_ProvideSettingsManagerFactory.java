/*
 * Supplies a SettingsManager that the module builds from a Transport and a SharedPreferences, both
 * drawn from their providers on each get call. By type, its SharedPreferences input matches what
 * ProvidersModule_ProvideSettingsSharedPrefsFactory supplies, and its output matches the
 * SettingsManager input of ProvidersModule_ProvideLocationHelperFactory.
 */
package com.jaldezo.di;

import android.content.SharedPreferences;

import com.jaldezo.sdk.internal.transport.interfaces.Transport;
import com.jaldezo.sdk.settings.SettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideSettingsManagerFactory
    implements Factory<SettingsManager> {
  private final ProvidersModule module;

  private final Provider<Transport> transportProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ProvidersModule_ProvideSettingsManagerFactory(
      ProvidersModule module,
      Provider<Transport> transportProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert transportProvider != null;
    this.transportProvider = transportProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SettingsManager get() {
    // transportProvider is called before sharedPreferencesProvider, and a null SettingsManager
    // from the module is rejected with the message below.
    return Preconditions.checkNotNull(
        module.provideSettingsManager(transportProvider.get(), sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsManager> create(
      ProvidersModule module,
      Provider<Transport> transportProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ProvidersModule_ProvideSettingsManagerFactory(
        module, transportProvider, sharedPreferencesProvider);
  }
}
