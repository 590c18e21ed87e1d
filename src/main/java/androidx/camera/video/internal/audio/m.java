/*
 * Runnable that holds a selector and three operands. Selector 0 passes a BufferedAudioStream, its
 * AudioStreamCallback and an Executor to BufferedAudioStream.e. Any other value uses the n object
 * in b, the t.a in c and the Runnable in d. It builds a java.lang.reflect.Proxy of interface o
 * whose handler carries the t.a and the Runnable. It also builds a params object through three
 * chained t.d calls and passes the class b, method q, instance a_4, params and proxy to t.d.
 * Failures are reported through a.a instead of being thrown.
 */
package androidx.camera.video.internal.audio;

import com.facebook.appevents.iap.t;
import com.facebook.internal.instrument.crashshield.a;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Executor;

public final /* synthetic */ class m implements Runnable {
    public final /* synthetic */ int a_4;
    public final /* synthetic */ Object b;
    public final /* synthetic */ Object c;
    public final /* synthetic */ Object d;

    public /* synthetic */ m(Object target, Object callback, int taskType, Object executor) {
        this.a_4 = taskType;
        this.b = target;
        this.c = callback;
        this.d = executor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a_4) {
            case 0:
                BufferedAudioStream.e((BufferedAudioStream) this.b, (AudioStream.AudioStreamCallback) this.c, (Executor) this.d);
                return;
            default:
                com.facebook.appevents.iap.n iapLogger = (com.facebook.appevents.iap.n) this.b;
                t.a purchase = (t.a) this.c;
                Runnable runnable = (Runnable) this.d;
                // When a.b returns true for the n class, the whole job is skipped.
                if (!a.b(com.facebook.appevents.iap.n.class)) {
                    try {
                        ClassLoader classLoader = iapLogger.o.getClassLoader();
                        Class[] clsArr = {iapLogger.o};
                        // The proxy uses the class loader of o, and its handler is an inner b of
                        // the n object created with the t.a and the Runnable as its arguments.
                        Object newProxyInstance = Proxy.newProxyInstance(classLoader, clsArr,
                                iapLogger.new b(new Object[]{purchase, runnable}));
                        Class cls = iapLogger.b;
                        Method method = iapLogger.q;
                        Object instance;
                        // instance stays null when a.b returns true for this object or reading a_4
                        // throws.
                        if (a.b(iapLogger)) {
                            instance = null;
                        } else {
                            try {
                                instance = iapLogger.a_4;
                            } catch (Throwable th) {
                                a.a(iapLogger, th);
                                instance = null;
                            }
                        }
                        Class paramsClass = iapLogger.k;
                        Object params = null;
                        if (!a.b(iapLogger)) {
                            try {
                                // The params chain runs in order. The first t.d call starts from i
                                // with r_2 and a null receiver. The second applies t_2 with
                                // purchase.a to that result. The third applies s_2 to finish it.
                                Object builder = t.d(iapLogger.i, iapLogger.r_2, null);
                                Object configuredBuilder = t.d(paramsClass, iapLogger.t_2, builder, purchase.a);
                                params = t.d(paramsClass, iapLogger.s_2, configuredBuilder);
                            } catch (Throwable th2) {
                                a.a(iapLogger, th2);
                            }
                        }
                        // If any step of the chain threw, params is still null when it is passed
                        // here.
                        t.d(cls, method, instance, params, newProxyInstance);
                        return;
                    } catch (Throwable th3) {
                        a.a(com.facebook.appevents.iap.n.class, th3);
                        return;
                    }
                }
                return;
        }
    }
}
