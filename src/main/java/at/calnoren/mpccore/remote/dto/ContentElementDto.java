package at.calnoren.mpccore.remote.dto;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

/**
 * Serialized by ContentElementDtoSerializer, the same object that Companion.serializer() returns.
 */
@Serializable(with = ContentElementDtoSerializer.class)
public interface ContentElementDto {

    Companion INSTANCE = ContentElementDto.Companion.$$INSTANCE;

    String getId();

    String getType();

    String getName();

    final class Companion {

        static final ContentElementDto.Companion $$INSTANCE = new ContentElementDto.Companion();

        private Companion() {
            super();
        }

        /**
         * Returns the shared instance on every call, never a fresh one.
         */
        public final KSerializer<ContentElementDto> serializer() {
            return ContentElementDtoSerializer.INSTANCE;
        }
    }

    final class DefaultImpls {

        public static void getId$annotations() {}

        public static void getName$annotations() {}

        public static void getType$annotations() {}
    }

}
