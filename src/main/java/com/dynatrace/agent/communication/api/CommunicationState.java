/*
 * Models whether communication is on. Disabled is a stateless singleton, while Enabled carries one
 * flag limiting sending to high-priority events. Both define value equality and matching hash
 * codes, so states compare by content rather than identity.
 */
package com.dynatrace.agent.communication.api;

public abstract class CommunicationState {
    public static final class Disabled extends CommunicationState {
        public static final CommunicationState.Disabled INSTANCE = new CommunicationState.Disabled();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Every Disabled instance equals every other one, so a constant hash code below stays
            // consistent.
            if (!(o instanceof CommunicationState.Disabled)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 264509867;
        }

        @Override
        public final String toString() {
            return "Disabled";
        }
    }

    public static final class Enabled extends CommunicationState {
        public final boolean onlyHighPriorityEvents;

        public Enabled(boolean onlyHighPriorityEvents) {
            this.onlyHighPriorityEvents = onlyHighPriorityEvents;
        }

        @Override
        public final boolean equals(Object o) {
            if (this != o) {
                if (o instanceof CommunicationState.Enabled) {
                    CommunicationState.Enabled other = (CommunicationState.Enabled) o;
                    // Two Enabled states are equal exactly when their flags match, which is why
                    // `hashCode` is derived from that same flag.
                    if (onlyHighPriorityEvents == other.onlyHighPriorityEvents) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return Boolean.hashCode(onlyHighPriorityEvents);
        }

        @Override
        public final String toString() {
            return "Enabled(onlyHighPriorityEvents=" + onlyHighPriorityEvents + ')';
        }
    }
}
