package at.privatra.sdk.bluecodesdk.public_.models;

import at.calnoren.data.extension.CoreExtensions;

import kotlin.enums.EnumEntries;

public enum BCUiEventType {
    INTERNAL,
    EXTERNAL,
    /**
     * All the ViewDidMount and ReuseableMerchantToken tracking singletons pass ALL to their
     * superclass.
     */
    ALL;

    private static final EnumEntries<BCUiEventType> entries = CoreExtensions.enumEntries(values());

    public static EnumEntries<BCUiEventType> getEntries() {
        return entries;
    }
}
