/*
 * Holds two event channels for the delete-account screen, one for deleting and one for keeping the
 * account, each exposed as a flow for a collector to read.
 */
package at.calnoren.gui.activity.account.delete;

import androidx.compose.runtime.internal.StabilityInferred;

import at.calnoren.gui.activity.base.BaseViewModel;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

@StabilityInferred(parameters = 0)
public final class DeleteAccountViewModel extends BaseViewModel {
    /**
     * The buffered channel suspends a send once its buffer is full rather than dropping an event.
     */
    public final Channel<Object> deleteEvents = ChannelKt.Channel(Channel.BUFFERED, BufferOverflow.SUSPEND, null);
    /**
     * receiveAsFlow hands each event to one collector only.
     */
    public final Flow<Object> deleteFlow = FlowKt.receiveAsFlow(this.deleteEvents);
    public final Channel<Object> keepEvents = ChannelKt.Channel(Channel.BUFFERED, BufferOverflow.SUSPEND, null);
    public final Flow<Object> keepFlow = FlowKt.receiveAsFlow(this.keepEvents);
}
