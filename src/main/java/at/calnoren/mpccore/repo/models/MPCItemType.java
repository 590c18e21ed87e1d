package at.calnoren.mpccore.repo.models;

import at.calnoren.data.extension.CoreExtensions;
import kotlin.enums.EnumEntries;

public enum MPCItemType {
   OFFER,
   COUPON,
   EVENT,
   INFO,
   TICKET,
   GOODIE,
   OTHER;

   /**
    * Declaration order, with OFFER first and OTHER last, fixes entry order and ordinals.
    */
   private static final EnumEntries $ENTRIES = CoreExtensions.createEnumEntries(values());

   public static EnumEntries<MPCItemType> getEntries() {
      return $ENTRIES;
   }
}
