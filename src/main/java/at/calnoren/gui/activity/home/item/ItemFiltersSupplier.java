/*
 * Builds a value from the fragment's current item filters and a Boolean loaded by FlagLoader,
 * passing both with a null middle argument to coil.util.m.c and returning its result.
 */
package at.calnoren.gui.activity.home.item;

import at.calnoren.mpccore.repo.models.MPCItemFilters;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;

public final class ItemFiltersSupplier implements Function0 {
    public final ItemFragment fragment;

    public ItemFiltersSupplier(ItemFragment itemFragment) {
        this.fragment = itemFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        try {
            MPCItemFilters value = (MPCItemFilters) fragment.itemFilters.getValue();
            ItemFragment.FlagLoader loader = new ItemFragment.FlagLoader(2, null);
            // runBlocking holds the calling thread until the loader finishes, and a null result is
            // then treated as false.
            Boolean result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, loader);
            return coil.util.m.c(value, null, result != null ? result.booleanValue() : false);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from runBlocking without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, so the unchecked cast needs no throws
        // clause and the original throwable propagates as is.
        throw (T) thrown;
    }
}
