package at.calnoren.mpccore.repo.models;

import at.calnoren.data.extension.CoreExtensions;
import kotlin.enums.EnumEntries;

public enum MPCItemOrder {
   DEFAULT,
   REDEEMABLE_POINTS;

   private static final EnumEntries $ENTRIES = CoreExtensions.createEnumEntries(values());

   /**
    * Returns the same entries object on every call.
    */
   public static EnumEntries<MPCItemOrder> getEntries() {
      return $ENTRIES;
   }
}
