/*
 * Four log levels, NONE, ERROR, TRACE and DEBUG; getEntries returns them in declaration order,
 * from one list built at class load.
 */
package at.calnoren.mpccore.repo.models;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum MPCLogLevel {
   NONE,
   ERROR,
   TRACE,
   DEBUG;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<MPCLogLevel> getEntries() {
      return $ENTRIES;
   }
}
