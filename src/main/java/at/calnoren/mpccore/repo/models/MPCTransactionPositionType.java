package at.calnoren.mpccore.repo.models;

import at.calnoren.data.extension.CoreExtensions;
import kotlin.enums.EnumEntries;

/**
 * Two position kinds, with CREDIT at ordinal 0 and DEBIT at ordinal 1.
 */
public enum MPCTransactionPositionType {
   CREDIT,
   DEBIT;

   private static final EnumEntries $ENTRIES = CoreExtensions.createEnumEntries(values());

   public static EnumEntries<MPCTransactionPositionType> getEntries() {
      return $ENTRIES;
   }
}
