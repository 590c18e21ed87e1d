package at.calnoren.mpccore.remote.dto;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

/**
 * Encoding and decoding go through CatalogElementDtoSerializer. Keep this annotation and
 * Companion.serializer() naming the same class, or the two paths could disagree.
 */
@Serializable(with = CatalogElementDtoSerializer.class)
public interface CatalogElementDto {

    Companion INSTANCE = CatalogElementDto.Companion.$$INSTANCE;

    String getType();

    String getPublicId();

    String getCustomName();

    String getNotes();

    List<ItemInfoDto> getItemInfoList();

    ImageDto getCustomBackImage();

    final class Companion {

        static final CatalogElementDto.Companion $$INSTANCE = new CatalogElementDto.Companion();

        private Companion() {
            super();
        }

        /**
         * Always hands back the one shared serializer instance; no new serializer is built per
         * call.
         */
        public final KSerializer<CatalogElementDto> serializer() {
            return CatalogElementDtoSerializer.INSTANCE;
        }
    }

    final class DefaultImpls {

        public static void getCustomBackImage$annotations() {}

        public static void getCustomName$annotations() {}

        public static void getItemInfoList$annotations() {}

        public static void getNotes$annotations() {}

        public static void getPublicId$annotations() {}

        public static void getType$annotations() {}
    }

}
