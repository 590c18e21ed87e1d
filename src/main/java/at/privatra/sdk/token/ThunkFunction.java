/*
 * Packs several no-argument actions into one Function0, chosen by kind, with payload as the single
 * input each action needs. Kind 0 returns BCLegal.Companion.fromSdkHostConfigJson's result for a
 * JSON string. Kind 1 passes a StoreFinderViewModel's scope and a new LaunchedCoroutine to the
 * call in its branch, and kind 2 opens home on a UrlSchemeActivity; both return Unit. Every other
 * kind returns the path from an MPCFileSystemImpl's path provider. A payload of the wrong type for
 * its kind fails with ClassCastException.
 */
package at.privatra.sdk.token;

import androidx.lifecycle.ViewModelKt;

import at.calnoren.gui.activity.card.detail.storefinder.StoreFinderViewModel;
import at.calnoren.gui.activity.urlscheme.UrlSchemeActivity;
import at.calnoren.mpccore.local.filesystem.MPCFileSystemImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThunkFunction implements Function0<Object> {
    public final int kind;
    public final Object payload;

    public ThunkFunction(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                final String sdkHostConfigDataJson = (String) payload;
                return BCLegal.Companion.fromSdkHostConfigJson(sdkHostConfigDataJson);
            }

            case 1: {
                final StoreFinderViewModel storeFinderViewModel = (StoreFinderViewModel) payload;
                kotlinx.coroutines.g.c(ViewModelKt.getViewModelScope(storeFinderViewModel), null, null, new StoreFinderViewModel.LaunchedCoroutine(storeFinderViewModel, null), 3);
                return Unit.INSTANCE;
            }

            case 2: {
                final UrlSchemeActivity urlSchemeActivity = (UrlSchemeActivity) payload;
                urlSchemeActivity.openHome();
                return Unit.INSTANCE;
            }

            default: {
                final MPCFileSystemImpl mPCFileSystemImpl = (MPCFileSystemImpl) payload;
                return mPCFileSystemImpl.pathProvider.getPath();
            }
        }
    }
}
