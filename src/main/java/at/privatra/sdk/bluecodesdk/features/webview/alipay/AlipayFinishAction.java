/*
 * Kind-switched Function0 whose branches forward to another Function0, start card deletion, build
 * a parameter holder for the store finder activity, or open the home screen. Only kind 2 returns
 * something other than Unit.
 */
package at.privatra.sdk.bluecodesdk.features.webview.alipay;

import androidx.lifecycle.ViewModelKt;

import at.calnoren.gui.activity.card.createedit.DeleteCardCoroutine;
import at.calnoren.gui.activity.card.createedit.EditCardViewModel;
import at.calnoren.gui.activity.card.detail.storefinder.StorefinderActivity;
import at.calnoren.gui.activity.urlscheme.UrlSchemeActivity;

import coil.util.m;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AlipayFinishAction implements Function0 {
    public final int kind;
    public final Object target;

    public AlipayFinishAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((Function0) obj).invoke();
                return Unit.INSTANCE;
            case 1:
                EditCardViewModel editCardViewModel = (EditCardViewModel) obj;
                // getClass throws a NullPointerException here if the view model is null, before
                // any coroutine is started.
                editCardViewModel.getClass();
                // The deletion coroutine is tied to the view model's scope, which Android cancels
                // when the view model is cleared.
                kotlinx.coroutines.g.c(ViewModelKt.getViewModelScope(editCardViewModel), null, null, new DeleteCardCoroutine(editCardViewModel, null), 3);
                return Unit.INSTANCE;
            case 2:
                Object[] parameters = {(StorefinderActivity) obj};
                int i3 = StorefinderActivity.DEFAULT_INDEX;
                return m.c(parameters);
            default:
                UrlSchemeActivity urlSchemeActivity = (UrlSchemeActivity) obj;
                int i2 = UrlSchemeActivity.DEFAULT_VALUE;
                // Any kind of 3 or above lands here and opens the home screen.
                urlSchemeActivity.openHome();
                return Unit.INSTANCE;
        }
    }
}
