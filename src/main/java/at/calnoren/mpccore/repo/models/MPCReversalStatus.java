/*
 * Four reversal states, NONE, REVERSIBLE, REVERSED and REVERSES; getEntries returns one shared
 * list of them, built at class load in declaration order.
 */
package at.calnoren.mpccore.repo.models;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum MPCReversalStatus {
   NONE,
   REVERSIBLE,
   REVERSED,
   REVERSES;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<MPCReversalStatus> getEntries() {
      return $ENTRIES;
   }
}
