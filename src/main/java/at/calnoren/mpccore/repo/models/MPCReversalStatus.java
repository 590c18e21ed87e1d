package at.calnoren.mpccore.repo.models;

import at.calnoren.data.extension.CoreExtensions;
import kotlin.enums.EnumEntries;

/**
 * Four states in declaration order, with ordinals from 0 for NONE to 3 for REVERSES.
 */
public enum MPCReversalStatus {
   NONE,
   REVERSIBLE,
   REVERSED,
   REVERSES;

   private static final EnumEntries $ENTRIES = CoreExtensions.createEnumEntries(values());

   public static EnumEntries<MPCReversalStatus> getEntries() {
      return $ENTRIES;
   }
}
