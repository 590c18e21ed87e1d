/*
 * Supplies a Transport that the module builds from a BCMSApiServiceImpl and a Clock, each pulled
 * from its provider when get runs. By type it sits in the middle of a chain: it consumes what
 * ProvidersModule_ProvideRealBCMSApiServiceFactory and ProvidersModule_ProvideRealClockFactory
 * produce, and ProvidersModule_ProvideSettingsManagerFactory consumes its Transport.
 */
package com.jaldezo.di;

import com.jaldezo.sdk.BCMS.transport.BCMSApiServiceImpl;
import com.jaldezo.sdk.internal.interfaces.Clock;
import com.jaldezo.sdk.internal.transport.interfaces.Transport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideRealTransportFactory implements Factory<Transport> {
  private final ProvidersModule module;

  private final Provider<BCMSApiServiceImpl> bcmsApiServiceImplProvider;

  private final Provider<Clock> clockProvider;

  public ProvidersModule_ProvideRealTransportFactory(
      ProvidersModule module,
      Provider<BCMSApiServiceImpl> bcmsApiServiceImplProvider,
      Provider<Clock> clockProvider) {
    assert module != null;
    this.module = module;
    assert bcmsApiServiceImplProvider != null;
    this.bcmsApiServiceImplProvider = bcmsApiServiceImplProvider;
    assert clockProvider != null;
    this.clockProvider = clockProvider;
  }

  @Override
  public Transport get() {
    // The API service is obtained before the clock, and a null Transport from the module is
    // rejected with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRealTransport(bcmsApiServiceImplProvider.get(), clockProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Transport> create(
      ProvidersModule module,
      Provider<BCMSApiServiceImpl> bcmsApiServiceImplProvider,
      Provider<Clock> clockProvider) {
    return new ProvidersModule_ProvideRealTransportFactory(
        module, bcmsApiServiceImplProvider, clockProvider);
  }
}
