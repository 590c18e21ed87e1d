package at.calnoren.mpccore.repo.models;

import at.calnoren.data.extension.CoreExtensions;
import kotlin.enums.EnumEntries;

/**
 * Ordinals run from 0 for NONE to 3 for DEBUG, in the order listed.
 */
public enum MPCLogLevel {
   NONE,
   ERROR,
   TRACE,
   DEBUG;

   private static final EnumEntries $ENTRIES = CoreExtensions.createEnumEntries(values());

   public static EnumEntries<MPCLogLevel> getEntries() {
      return $ENTRIES;
   }
}
