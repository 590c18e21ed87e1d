/*
 * Requestable filter with three states, OFF, REQUESTABLE and NON_REQUESTABLE; getEntries returns a
 * list of them built once from values(), in declaration order.
 */
package at.calnoren.mpccore.repo.models;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum MPCRequestableFilter {
   OFF,
   REQUESTABLE,
   NON_REQUESTABLE;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<MPCRequestableFilter> getEntries() {
      return $ENTRIES;
   }
}
