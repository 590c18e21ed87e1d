/*
 * Supplies a Clock from the module's provideRealClock, which takes no arguments, so this factory
 * holds only the module.
 */
package com.jaldezo.di;

import com.jaldezo.sdk.internal.interfaces.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidersModule_ProvideRealClockFactory implements Factory<Clock> {
  private final ProvidersModule module;

  public ProvidersModule_ProvideRealClockFactory(ProvidersModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Clock get() {
    // A null Clock becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRealClock(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Clock> create(ProvidersModule module) {
    return new ProvidersModule_ProvideRealClockFactory(module);
  }
}
