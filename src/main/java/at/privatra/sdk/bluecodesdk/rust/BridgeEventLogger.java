package at.privatra.sdk.bluecodesdk.rust;

public final class BridgeEventLogger {
    // Logs the message at debug level and wraps the raw content in an UnknownEvent.
    public static BridgeEvent.UnknownEvent logUnknownEvent(timber.log.a.b tree, String message, Object[] objArr, String content) {
        // Logging runs before the event is built; the content is wrapped as is, not parsed.
        tree.d(message, objArr);
        return new BridgeEvent.UnknownEvent(content);
    }
}
