/*
 * Fills the eight dependency fields of an InternalApplicationBootstrapper from Dagger providers.
 * The constructor, or the static create factory, stores one Provider per field. injectMembers then
 * calls get() on each provider and writes the result straight into the target's fields, so those
 * fields must be visible from this package. The static inject methods do the same for one field at
 * a time, but without the null check on the target. The injector keeps no state beyond its
 * providers, so one instance can serve any number of targets.
 */
package com.jaldezo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jaldezo.sdk.internal.PermissionChecker;
import com.jaldezo.sdk.internal.interfaces.FileManager;
import com.jaldezo.sdk.location.LocationHelper;
import com.jaldezo.sdk.scanner.BeaconActionHistoryPublisher;
import com.jaldezo.sdk.settings.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Silences unchecked and raw-type warnings for the generic Provider and MembersInjector types used
 * below.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InternalApplicationBootstrapper_MembersInjector implements MembersInjector<InternalApplicationBootstrapper> {
  // One final Provider per injected field, so every call to injectMembers asks the same sources.
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<BeaconActionHistoryPublisher> beaconActionHistoryPublisherProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public InternalApplicationBootstrapper_MembersInjector(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<BeaconActionHistoryPublisher> beaconActionHistoryPublisherProvider, Provider<Context> contextProvider,
      Provider<FileManager> fileManagerProvider, Provider<PermissionChecker> permissionCheckerProvider,
      Provider<LocationHelper> locationHelperProvider, Provider<SharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {  
    // These asserts only run when assertions are enabled. Otherwise a null provider is stored as
    // is, and the failure surfaces later as a NullPointerException from get() inside
    // injectMembers.
    assert settingsManagerProvider != null;
    this.settingsManagerProvider = settingsManagerProvider;
    assert beaconActionHistoryPublisherProvider != null;
    this.beaconActionHistoryPublisherProvider = beaconActionHistoryPublisherProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert fileManagerProvider != null;
    this.fileManagerProvider = fileManagerProvider;
    assert permissionCheckerProvider != null;
    this.permissionCheckerProvider = permissionCheckerProvider;
    assert locationHelperProvider != null;
    this.locationHelperProvider = locationHelperProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  // Builds the same object as the constructor but returns the MembersInjector interface, so
  // callers depend only on that type.
  public static MembersInjector<InternalApplicationBootstrapper> create(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<BeaconActionHistoryPublisher> beaconActionHistoryPublisherProvider, 
      Provider<Context> contextProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<PermissionChecker> permissionCheckerProvider, 
      Provider<LocationHelper> locationHelperProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {  
      return new InternalApplicationBootstrapper_MembersInjector(settingsManagerProvider, beaconActionHistoryPublisherProvider, contextProvider, fileManagerProvider, permissionCheckerProvider, locationHelperProvider, preferencesProvider, gsonProvider);
  }

  @Override
  public void injectMembers(InternalApplicationBootstrapper instance) {
    // Rejects a null target before any provider is asked, so no get() call happens for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are queried in this fixed order, once each per call. If one get() throws, the
    // fields assigned before it stay set and the later fields keep their previous values.
    instance.settingsManager = settingsManagerProvider.get();
    instance.beaconActionHistoryPublisher = beaconActionHistoryPublisherProvider.get();
    instance.context = contextProvider.get();
    instance.fileManager = fileManagerProvider.get();
    instance.permissionChecker = permissionCheckerProvider.get();
    instance.locationHelper = locationHelperProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.gson = gsonProvider.get();
  }

  // Sets only settingsManager from a provider passed in by the caller. There is no null check
  // here, so a null instance fails at the field write with a NullPointerException. The setters
  // below follow the same pattern.
  public static void injectSettingsManager(InternalApplicationBootstrapper instance,
      Provider<SettingsManager> settingsManagerProvider) {
    instance.settingsManager = settingsManagerProvider.get();
  }

  public static void injectBeaconActionHistoryPublisher(InternalApplicationBootstrapper instance,
      Provider<BeaconActionHistoryPublisher> beaconActionHistoryPublisherProvider) {
    instance.beaconActionHistoryPublisher = beaconActionHistoryPublisherProvider.get();
  }

  public static void injectContext(InternalApplicationBootstrapper instance,
      Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }

  public static void injectFileManager(InternalApplicationBootstrapper instance,
      Provider<FileManager> fileManagerProvider) {
    instance.fileManager = fileManagerProvider.get();
  }

  public static void injectPermissionChecker(InternalApplicationBootstrapper instance,
      Provider<PermissionChecker> permissionCheckerProvider) {
    instance.permissionChecker = permissionCheckerProvider.get();
  }

  public static void injectLocationHelper(InternalApplicationBootstrapper instance,
      Provider<LocationHelper> locationHelperProvider) {
    instance.locationHelper = locationHelperProvider.get();
  }

  public static void injectPreferences(InternalApplicationBootstrapper instance,
      Provider<SharedPreferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectGson(InternalApplicationBootstrapper instance,
      Provider<Gson> gsonProvider) {
    // Like the other single-field setters, this calls get() on every invocation, so repeated calls
    // query the provider again.
    instance.gson = gsonProvider.get();
  }
}
