package at.calnoren.mpccore.local.database.mobileclients;

import at.calnoren.mpccore.local.models.MobileClientLocal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * getMobileClient and insertMobileClient take no id, so no single client among several can be
 * addressed.
 */
public interface MPCMobileClientsDatabase {

    public Object clear(Continuation<? super Unit> continuation);

    public Object getMobileClient(Continuation<? super MobileClientLocal> continuation);

    public Object insertMobileClient(MobileClientLocal mobileClient, Continuation<? super Unit> continuation);
}
