/*
 * Fills the eight dependency fields of a JaldezoService from providers given at construction. A
 * caller builds the injector through create or the constructor, then calls injectMembers on each
 * service instance. Each call asks every provider for a fresh value, so whether instances share
 * objects depends on the providers. The static inject methods each set one field from one
 * provider, for callers that assign fields separately.
 */
package com.jaldezo.sdk;

import com.jaldezo.sdk.internal.interfaces.BluetoothPlatform;
import com.jaldezo.sdk.internal.interfaces.Clock;
import com.jaldezo.sdk.internal.interfaces.FileManager;
import com.jaldezo.sdk.internal.interfaces.HandlerManager;
import com.jaldezo.sdk.internal.interfaces.Platform;
import com.jaldezo.sdk.internal.interfaces.PlatformIdentifier;
import com.jaldezo.sdk.internal.interfaces.ServiceScheduler;
import com.jaldezo.sdk.internal.transport.interfaces.Transport;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Copies one value from each provider into the matching JaldezoService field. The fields are
 * assigned directly, so none of them can be private.
 */
public final class JaldezoService_MembersInjector implements MembersInjector<JaldezoService> {
  private final Provider<FileManager> fileManagerProvider;

  private final Provider<ServiceScheduler> serviceSchedulerProvider;

  private final Provider<HandlerManager> handlerManagerProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<BluetoothPlatform> bluetoothPlatformProvider;

  private final Provider<Transport> transportProvider;

  private final Provider<PlatformIdentifier> platformIdentifierProvider;

  private final Provider<Platform> platformProvider;

  /**
   * The asserts run only when assertions are enabled; otherwise a null provider is stored and
   * fails later with a NullPointerException when injectMembers calls get on it.
   */
  public JaldezoService_MembersInjector(
      Provider<FileManager> fileManagerProvider,
      Provider<ServiceScheduler> serviceSchedulerProvider,
      Provider<HandlerManager> handlerManagerProvider,
      Provider<Clock> clockProvider,
      Provider<BluetoothPlatform> bluetoothPlatformProvider,
      Provider<Transport> transportProvider,
      Provider<PlatformIdentifier> platformIdentifierProvider,
      Provider<Platform> platformProvider) {  
    assert fileManagerProvider != null;
    this.fileManagerProvider = fileManagerProvider;  
    assert serviceSchedulerProvider != null;
    this.serviceSchedulerProvider = serviceSchedulerProvider;  
    assert handlerManagerProvider != null;
    this.handlerManagerProvider = handlerManagerProvider;  
    assert clockProvider != null;
    this.clockProvider = clockProvider;  
    assert bluetoothPlatformProvider != null;
    this.bluetoothPlatformProvider = bluetoothPlatformProvider;  
    assert transportProvider != null;
    this.transportProvider = transportProvider;  
    assert platformIdentifierProvider != null;
    this.platformIdentifierProvider = platformIdentifierProvider;  
    assert platformProvider != null;
    this.platformProvider = platformProvider;
  }

  /**
   * Static factory returning the same injector the constructor builds, typed as MembersInjector.
   */
  public static MembersInjector<JaldezoService> create(
      Provider<FileManager> fileManagerProvider,
      Provider<ServiceScheduler> serviceSchedulerProvider,
      Provider<HandlerManager> handlerManagerProvider,
      Provider<Clock> clockProvider,
      Provider<BluetoothPlatform> bluetoothPlatformProvider,
      Provider<Transport> transportProvider,
      Provider<PlatformIdentifier> platformIdentifierProvider,
      Provider<Platform> platformProvider) {  
    return new JaldezoService_MembersInjector(fileManagerProvider, serviceSchedulerProvider, handlerManagerProvider, clockProvider, bluetoothPlatformProvider, transportProvider, platformIdentifierProvider, platformProvider);
  }

  /**
   * Fields are set in declaration order with one provider call each; if a provider throws, fields
   * already set keep their new values and the rest keep their old ones.
   */
  @Override
  public void injectMembers(JaldezoService instance) {  
    // The null check comes before any provider is called, so a null instance triggers no provider
    // work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fileManager = fileManagerProvider.get();
    instance.serviceScheduler = serviceSchedulerProvider.get();
    instance.handlerManager = handlerManagerProvider.get();
    instance.clock = clockProvider.get();
    instance.bluetoothPlatform = bluetoothPlatformProvider.get();
    instance.transport = transportProvider.get();
    instance.platformIdentifier = platformIdentifierProvider.get();
    instance.platform = platformProvider.get();
  }

  /**
   * Sets only fileManager; there is no null check, so a null instance throws a
   * NullPointerException at the assignment, after the provider's get has already run.
   */
  public static void injectFileManager(JaldezoService instance, Provider<FileManager> fileManagerProvider) {
    instance.fileManager = fileManagerProvider.get();
  }

  /**
   * Like injectFileManager, but for serviceScheduler alone.
   */
  public static void injectServiceScheduler(JaldezoService instance, Provider<ServiceScheduler> serviceSchedulerProvider) {
    instance.serviceScheduler = serviceSchedulerProvider.get();
  }

  /**
   * Like injectFileManager, but for handlerManager alone.
   */
  public static void injectHandlerManager(JaldezoService instance, Provider<HandlerManager> handlerManagerProvider) {
    instance.handlerManager = handlerManagerProvider.get();
  }

  /**
   * Sets clock alone, leaving the other seven fields as they are.
   */
  public static void injectClock(JaldezoService instance, Provider<Clock> clockProvider) {
    instance.clock = clockProvider.get();
  }

  /**
   * Sets bluetoothPlatform alone, calling the provider once.
   */
  public static void injectBluetoothPlatform(JaldezoService instance, Provider<BluetoothPlatform> bluetoothPlatformProvider) {
    instance.bluetoothPlatform = bluetoothPlatformProvider.get();
  }

  /**
   * Sets transport alone, calling the provider once.
   */
  public static void injectTransport(JaldezoService instance, Provider<Transport> transportProvider) {
    instance.transport = transportProvider.get();
  }

  /**
   * Sets platformIdentifier alone, calling the provider once.
   */
  public static void injectPlatformIdentifier(JaldezoService instance, Provider<PlatformIdentifier> platformIdentifierProvider) {
    instance.platformIdentifier = platformIdentifierProvider.get();
  }

  /**
   * Sets platform alone, calling the provider once.
   */
  public static void injectPlatform(JaldezoService instance, Provider<Platform> platformProvider) {
    instance.platform = platformProvider.get();
  }
}
