package at.privatra.sdk.bluecodesdk.public_.provider;

import at.privatra.sdk.bluecodesdk.public_.models.BCUiNfcError;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Extends Serializable, so implementations and the state they hold must be serializable too.
 */
public interface BCUiCustomNfcProvider extends Serializable {
    /**
     * Each Continuation-taking method is a Kotlin suspend function; the Object result is either
     * its value or the suspension marker.
     */
    Object cancelOnboarding(String id, Function0<Unit> onSuccess, Function0<Unit> onFailure, Continuation<? super Unit> continuation);

    Object cancelPayment(String id, Function0<Unit> onSuccess, Function0<Unit> onFailure, Continuation<? super Unit> continuation);

    boolean checkIsDefaultPaymentApp();

    Object initialiseNfcWallet(Function1<? super Boolean, Unit> onResult, Function0<Unit> onFailure, Continuation<? super Unit> continuation);

    Object removeOnboardedContract(String id, Function0<Unit> onSuccess, Function0<Unit> onFailure, Continuation<? super Unit> continuation);

    Object reset(Continuation<? super Unit> continuation);

    Object startOnboarding(String first, String second, String third, Function0<Unit> onSuccess, Function0<Unit> onFailure, Function1<? super String, Unit> onResult, Continuation<? super Unit> continuation);

    Object startPayment(String id, boolean flag, Function0<Unit> onSuccess, Function1<? super BCUiNfcError, Unit> onError, Continuation<? super Unit> continuation);
}
