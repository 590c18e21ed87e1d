/*
 * Exposes one static field, lazyDto, built at class load by passing a WeekDayDescriptorSupplier(1)
 * to kotlin.j.b.
 */
package at.calnoren.mpccore.repo.di;

import at.calnoren.mpccore.remote.dto.WeekDayDescriptorSupplier;

public final class LazyDtoHolder {
    public static final kotlin.r lazyDto = kotlin.j.b(new WeekDayDescriptorSupplier(1));
}
