/*
 * Supplies a LocationHelper by asking the module to build one from a LocationManager and a
 * SettingsManager, each pulled fresh from its own Provider every time get is called. The
 * constructor only stores the module and the two providers, so nothing is built until get runs,
 * and create is a static shortcut for the constructor.
 */
package com.jaldezo.di;

import android.location.LocationManager;

import com.jaldezo.sdk.location.LocationHelper;
import com.jaldezo.sdk.settings.SettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideLocationHelperFactory implements Factory<LocationHelper> {
  private final ProvidersModule module;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public ProvidersModule_ProvideLocationHelperFactory(
      ProvidersModule module,
      Provider<LocationManager> locationManagerProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    assert module != null;
    this.module = module;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert settingsManagerProvider != null;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public LocationHelper get() {
    // If the module method returns null, this throws a NullPointerException carrying the message
    // below, so callers never receive a null LocationHelper.
    return Preconditions.checkNotNull(
        module.provideLocationHelper(
            locationManagerProvider.get(), settingsManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationHelper> create(
      ProvidersModule module,
      Provider<LocationManager> locationManagerProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new ProvidersModule_ProvideLocationHelperFactory(
        module, locationManagerProvider, settingsManagerProvider);
  }
}
