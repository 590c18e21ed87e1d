/*
 * Three TAC states, NOT_ACCEPTED, ACCEPTED_OFFLINE and ACCEPTED; getEntries returns them in
 * declaration order from a list built once.
 */
package at.calnoren.mpccore.repo.models;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum MPCTacStatus {
   NOT_ACCEPTED,
   ACCEPTED_OFFLINE,
   ACCEPTED;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<MPCTacStatus> getEntries() {
      return $ENTRIES;
   }
}
