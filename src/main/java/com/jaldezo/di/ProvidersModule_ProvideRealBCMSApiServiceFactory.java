/*
 * Supplies a BCMSApiServiceImpl by having the module assemble it from a Context, a Gson instance
 * and a PlatformIdentifier, each drawn from its own Provider when get is called. The constructor
 * only records the module and providers, so building waits until get, and create is an equivalent
 * static entry point.
 */
package com.jaldezo.di;

import android.content.Context;

import com.google.gson.Gson;
import com.jaldezo.sdk.BCMS.transport.BCMSApiServiceImpl;
import com.jaldezo.sdk.internal.interfaces.PlatformIdentifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideRealBCMSApiServiceFactory
    implements Factory<BCMSApiServiceImpl> {
  private final ProvidersModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PlatformIdentifier> platformIdentifierProvider;

  public ProvidersModule_ProvideRealBCMSApiServiceFactory(
      ProvidersModule module,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider,
      Provider<PlatformIdentifier> platformIdentifierProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert platformIdentifierProvider != null;
    this.platformIdentifierProvider = platformIdentifierProvider;
  }

  @Override
  public BCMSApiServiceImpl get() {
    // The three providers are called in argument order (Context, then Gson, then
    // PlatformIdentifier) before the module method runs, and a null result is rejected with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideRealBCMSApiService(
            contextProvider.get(), gsonProvider.get(), platformIdentifierProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BCMSApiServiceImpl> create(
      ProvidersModule module,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider,
      Provider<PlatformIdentifier> platformIdentifierProvider) {
    return new ProvidersModule_ProvideRealBCMSApiServiceFactory(
        module, contextProvider, gsonProvider, platformIdentifierProvider);
  }
}
