/*
 * Supplies a PermissionChecker that the module builds from a Context taken from contextProvider at
 * each get call, and create gives callers the same factory without naming the constructor.
 */
package com.jaldezo.di;

import android.content.Context;

import com.jaldezo.sdk.internal.PermissionChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvidePermissionCheckerFactory
    implements Factory<PermissionChecker> {
  private final ProvidersModule module;

  private final Provider<Context> contextProvider;

  public ProvidersModule_ProvidePermissionCheckerFactory(
      ProvidersModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionChecker get() {
    // contextProvider.get() runs first, so an exception from it propagates before
    // providePermissionChecker is ever called.
    return Preconditions.checkNotNull(
        module.providePermissionChecker(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PermissionChecker> create(
      ProvidersModule module, Provider<Context> contextProvider) {
    return new ProvidersModule_ProvidePermissionCheckerFactory(module, contextProvider);
  }
}
