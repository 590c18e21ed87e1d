/*
 * One object serves two callback interfaces over a single untyped source, and each method casts
 * that source to the type it needs, so only the method that matches the source may be called.
 */
package androidx.camera.core.imagecapture;

import android.view.ViewConfiguration;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Supplier;

public final class s implements CallbackToFutureAdapter.Resolver, Supplier {
   public final Object source;

   public s(Object source) {
      this.source = source;
   }

   @Override
   public Object get() {
      // Throws ClassCastException unless source is a ViewConfiguration; the int result is boxed to
      // an Integer.
      return ((ViewConfiguration)this.source).getScaledMaximumFlingVelocity();
   }

   @Override
   public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
      return RequestWithCallback.b((RequestWithCallback)this.source, completer);
   }
}
