package at.calnoren.mpccore.remote.dto;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

/**
 * Encoding and decoding go through CatalogElementTypeDtoSerializer. Keep this annotation and
 * Companion.serializer() naming the same class, or the two paths could disagree.
 */
@Serializable(with = CatalogElementTypeDtoSerializer.class)
public interface CatalogElementTypeDto {

    Companion INSTANCE = CatalogElementTypeDto.Companion.$$INSTANCE;

    String getPublicId();

    String getType();

    String getName();

    List<String> getKeywords();

    ImageDto getFrontImage();

    RetailerHintsDto getRetailerHints();

    final class Companion {

        static final CatalogElementTypeDto.Companion $$INSTANCE = new CatalogElementTypeDto.Companion();

        private Companion() {
            super();
        }

        /**
         * Always hands back the one shared serializer instance; no new serializer is built per
         * call.
         */
        public final KSerializer<CatalogElementTypeDto> serializer() {
            return CatalogElementTypeDtoSerializer.INSTANCE;
        }
    }

    final class DefaultImpls {

        public static void getFrontImage$annotations() {}

        public static void getKeywords$annotations() {}

        public static void getName$annotations() {}

        public static void getPublicId$annotations() {}

        public static void getRetailerHints$annotations() {}

        public static void getType$annotations() {}
    }

}
