/*
 * Bundles a card insurance repository, a widget source and a coroutine scope on the IO dispatcher,
 * all fixed at construction.
 */
package at.calnoren.widget.service;

import androidx.compose.runtime.internal.StabilityInferred;

import at.calnoren.data.repo.CardInsuranceRepository;
import at.calnoren.widget.model.WidgetSource;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

@StabilityInferred(parameters = 0)
public final class WidgetService {
    public final CardInsuranceRepository repository;
    public final WidgetSource source;
    public final CoroutineScope scope;

    public WidgetService(CardInsuranceRepository repository, WidgetSource source) {
        // Each service gets its own scope, and nothing in this class cancels it.
        CoroutineScope coroutineScope = CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO());
        this.repository = repository;
        this.source = source;
        scope = coroutineScope;
    }
}
