package at.calnoren.mpccore.repo.models;

import at.calnoren.data.extension.CoreExtensions;
import kotlin.enums.EnumEntries;

public enum MPCRequestableFilter {
   /**
    * OFF comes first, so its ordinal is 0, and reordering shifts every ordinal.
    */
   OFF,
   REQUESTABLE,
   NON_REQUESTABLE;

   private static final EnumEntries $ENTRIES = CoreExtensions.createEnumEntries(values());

   public static EnumEntries<MPCRequestableFilter> getEntries() {
      return $ENTRIES;
   }
}
