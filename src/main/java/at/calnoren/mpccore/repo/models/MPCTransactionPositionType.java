/*
 * Transaction position direction, CREDIT or DEBIT; getEntries returns a list of both, built once
 * from values(), in declaration order.
 */
package at.calnoren.mpccore.repo.models;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum MPCTransactionPositionType {
   CREDIT,
   DEBIT;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<MPCTransactionPositionType> getEntries() {
      return $ENTRIES;
   }
}
