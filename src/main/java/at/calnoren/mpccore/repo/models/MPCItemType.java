/*
 * Seven item kinds, from OFFER to OTHER; getEntries returns a list built once from values(), so
 * its order matches the declarations.
 */
package at.calnoren.mpccore.repo.models;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum MPCItemType {
   OFFER,
   COUPON,
   EVENT,
   INFO,
   TICKET,
   GOODIE,
   OTHER;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<MPCItemType> getEntries() {
      return $ENTRIES;
   }
}
