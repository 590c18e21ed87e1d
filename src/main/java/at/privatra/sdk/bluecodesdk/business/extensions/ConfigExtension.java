package at.privatra.sdk.bluecodesdk.business.extensions;

public interface ConfigExtension<T> {

    final class DefaultImpls {
        /**
         * The value is stored before execute runs, so execute always sees the new value.
         */
        public static <T> void setAndExecute(ConfigExtension<T> configExtension, T t) {
            configExtension.setValue(t);
            configExtension.execute();
        }
    }

    void execute();

    T getValue();

    void setAndExecute(T t);

    void setValue(T t);
}
