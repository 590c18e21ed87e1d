package at.calnoren.mpccore.repo.models;

import at.calnoren.data.extension.CoreExtensions;
import kotlin.enums.EnumEntries;

public enum MPCVoucherType {
   CODE,
   BARCODE,
   IMAGE,
   WEB_MANUAL,
   WEB_AUTO,
   WEB_NO_CODE,
   POINTS,
   LOTTO_PARTICIPATION;

   /**
    * Built once from values(), listing all eight voucher types from CODE to LOTTO_PARTICIPATION.
    */
   private static final EnumEntries $ENTRIES = CoreExtensions.createEnumEntries(values());

   public static EnumEntries<MPCVoucherType> getEntries() {
      return $ENTRIES;
   }
}
