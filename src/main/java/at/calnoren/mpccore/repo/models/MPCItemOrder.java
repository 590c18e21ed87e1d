/*
 * Item ordering choices, DEFAULT and REDEEMABLE_POINTS; getEntries returns one shared list of them
 * in declaration order, built at class load.
 */
package at.calnoren.mpccore.repo.models;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum MPCItemOrder {
   DEFAULT,
   REDEEMABLE_POINTS;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<MPCItemOrder> getEntries() {
      return $ENTRIES;
   }
}
