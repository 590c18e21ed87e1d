/*
 * Eight voucher kinds, from CODE through LOTTO_PARTICIPATION, including three web variants;
 * getEntries returns a list built once from values(), in declaration order.
 */
package at.calnoren.mpccore.repo.models;

import kotlin.enums.EnumEntriesKt;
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

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<MPCVoucherType> getEntries() {
      return $ENTRIES;
   }
}
