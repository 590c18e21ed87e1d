/*
 * Assigns three fields of an AndroidPlatform (settings preferences, clock and service scheduler)
 * from Dagger providers held since construction. Callers build it through create or the
 * constructor, then call injectMembers on each instance, which pulls one value from every
 * provider. The static inject methods instead set a single field from a provider the caller
 * supplies. The injector keeps no state beyond the three providers, so one injector can fill any
 * number of targets.
 */
package com.jaldezo.sdk.internal;

import android.content.SharedPreferences;

import com.jaldezo.sdk.internal.interfaces.Clock;
import com.jaldezo.sdk.internal.interfaces.ServiceScheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AndroidPlatform_MembersInjector implements MembersInjector<AndroidPlatform> {
  private final Provider<SharedPreferences> settingsPreferencesProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ServiceScheduler> mServiceSchedulerProvider;

  public AndroidPlatform_MembersInjector(
      Provider<SharedPreferences> settingsPreferencesProvider,
      Provider<Clock> clockProvider,
      Provider<ServiceScheduler> mServiceSchedulerProvider) {
    // These asserts run only with JVM assertions enabled; otherwise a null provider is stored and
    // fails at its first get().
    assert settingsPreferencesProvider != null;
    this.settingsPreferencesProvider = settingsPreferencesProvider;
    assert clockProvider != null;
    this.clockProvider = clockProvider;
    assert mServiceSchedulerProvider != null;
    this.mServiceSchedulerProvider = mServiceSchedulerProvider;
  }

  public static MembersInjector<AndroidPlatform> create(
      Provider<SharedPreferences> settingsPreferencesProvider,
      Provider<Clock> clockProvider,
      Provider<ServiceScheduler> mServiceSchedulerProvider) {
    return new AndroidPlatform_MembersInjector(
        settingsPreferencesProvider, clockProvider, mServiceSchedulerProvider);
  }

  @Override
  public void injectMembers(AndroidPlatform instance) {
    // Checked before any provider is called, so a null target triggers no get().
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settingsPreferences = settingsPreferencesProvider.get();
    instance.clock = clockProvider.get();
    instance.mServiceScheduler = mServiceSchedulerProvider.get();
  }

  public static void injectSettingsPreferences(
      AndroidPlatform instance, Provider<SharedPreferences> settingsPreferencesProvider) {
    instance.settingsPreferences = settingsPreferencesProvider.get();
  }

  public static void injectClock(AndroidPlatform instance, Provider<Clock> clockProvider) {
    instance.clock = clockProvider.get();
  }

  public static void injectMServiceScheduler(
      AndroidPlatform instance,
      Provider<ServiceScheduler> mServiceSchedulerProvider) {
    instance.mServiceScheduler = mServiceSchedulerProvider.get();
  }
}
