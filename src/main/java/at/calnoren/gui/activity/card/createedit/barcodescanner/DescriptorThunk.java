/*
 * Function0 that does one of two jobs chosen by kind: kind 0 casts owner to ScanViewModel, passes
 * ScanState.ACTIVE to j on its scanState, and returns Unit. Any other kind casts owner to
 * PluginGeneratedSerialDescriptor, collects the descriptor of each type-parameter serializer of
 * its b_3 into a list, and hands that list to r1.b. The owner must match the kind, or the cast
 * throws ClassCastException.
 */
package at.calnoren.gui.activity.card.createedit.barcodescanner;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.o1;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.r1;

public final class DescriptorThunk implements Function0 {
    public final int kind;
    public final Object owner;

    public DescriptorThunk(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i != 0) {
            GeneratedSerializer generatedSerializer = ((PluginGeneratedSerialDescriptor) this.owner).b_3;
            ArrayList descriptors = null;
            // A null b_3 and a null array both leave descriptors null, so r1.b receives null
            // rather than an empty list.
            KSerializer[] typeParametersSerializers = generatedSerializer == null ? null : generatedSerializer.typeParametersSerializers();
            if (typeParametersSerializers != null) {
                // The list is sized to the array length, so an empty array gives an empty list,
                // not null.
                ArrayList list = new ArrayList(typeParametersSerializers.length);
                for (KSerializer serializer : typeParametersSerializers) {
                    list.add(serializer.getDescriptor());
                }
                descriptors = list;
            }
            return r1.b(descriptors);
        }
        o1 stateFlow = ((ScanViewModel) this.owner).scanState;
        ScanViewModel.ScanState scanState = ScanViewModel.ScanState.ACTIVE;
        // getClass() throws NullPointerException when scanState is null, before j is called.
        stateFlow.getClass();
        stateFlow.j(null, scanState);
        return Unit.INSTANCE;
    }
}
