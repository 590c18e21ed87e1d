/*
 * Function0 with two jobs chosen by kind: kind 0 passes ScanState.ACTIVE to j on the owning
 * ScanViewModel's scanState and returns Unit. Any other kind returns the child serializers of a
 * PluginGeneratedSerialDescriptor's b_3, or t1.a when they are not available.
 */
package at.calnoren.gui.activity.card.createedit.barcodescanner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.o1;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.t1;

public final class StateFlowThunk implements Function0 {
    public final int kind;
    public final Object owner;

    public StateFlowThunk(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        // The owner must be a ScanViewModel for kind 0 and a PluginGeneratedSerialDescriptor
        // otherwise, or a cast throws ClassCastException.
        int i = this.kind;
        if (i != 0) {
            GeneratedSerializer generatedSerializer = ((PluginGeneratedSerialDescriptor) this.owner).b_3;
            KSerializer[] serializers = null;
            // A null b_3 and a null childSerializers() result both fall through to t1.a instead of
            // returning null.
            if (generatedSerializer != null) {
                KSerializer[] childSerializers = generatedSerializer.childSerializers();
                if (childSerializers != null) {
                    serializers = childSerializers;
                }
                if (serializers != null) {
                    return serializers;
                }
            }
            return t1.a;
        }
        o1 stateFlow = ((ScanViewModel) this.owner).scanState;
        ScanViewModel.ScanState scanState = ScanViewModel.ScanState.ACTIVE;
        // getClass() throws NullPointerException if scanState is null, before j runs.
        stateFlow.getClass();
        stateFlow.j(null, scanState);
        return Unit.INSTANCE;
    }
}
