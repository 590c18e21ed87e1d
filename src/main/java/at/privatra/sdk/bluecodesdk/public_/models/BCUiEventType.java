/*
 * Three event-type choices. Every tracking event class in this document passes ALL to its
 * BCUiTrackingEvent superclass constructor.
 */
package at.privatra.sdk.bluecodesdk.public_.models;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum BCUiEventType {
    INTERNAL,
    EXTERNAL,
    ALL;

    private static final EnumEntries<BCUiEventType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BCUiEventType> getEntries() {
        return entries;
    }
}
