package at.calnoren.mpccore.repo.models;

import at.calnoren.data.extension.CoreExtensions;
import kotlin.enums.EnumEntries;

public enum MPCCatalogElementTypeFilter {
   CARD,
   INSURANCE;

   /**
    * Built once from values(), so entries follow declaration order: CARD, then INSURANCE.
    */
   private static final EnumEntries $ENTRIES = CoreExtensions.createEnumEntries(values());

   public static EnumEntries<MPCCatalogElementTypeFilter> getEntries() {
      return $ENTRIES;
   }
}
