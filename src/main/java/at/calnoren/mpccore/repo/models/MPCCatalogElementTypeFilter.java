/*
 * Two catalog element filters, CARD and INSURANCE; getEntries returns a list of the constants,
 * built once from values() in declaration order.
 */
package at.calnoren.mpccore.repo.models;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum MPCCatalogElementTypeFilter {
   CARD,
   INSURANCE;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<MPCCatalogElementTypeFilter> getEntries() {
      return $ENTRIES;
   }
}
