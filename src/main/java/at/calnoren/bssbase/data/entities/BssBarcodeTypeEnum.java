/*
 * Lists barcode symbologies, each with a fixed int code from 0 (UNKNOWN) to 21, in declaration
 * order. Class initialisation builds a map from code to constant once. Display names replace
 * underscores with spaces. fromDisplayName does the reverse by a linear search and accepts either
 * the display form or the constant name. is2DBarcode picks out the constants that are drawn
 * square.
 */
package at.calnoren.bssbase.data.entities;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.enums.EnumEntries;
import kotlin.text.StringsKt;

public enum BssBarcodeTypeEnum {
	UNKNOWN(0),
	CODE_128(1),
	CODE_128_A(2),
	CODE_128_B(3),
	CODE_128_C(4),
	CODABAR(5),
	CODE_39(6),
	EAN_8(7),
	EAN_13(8),
	EAN_128(9),
	STANDARD_2_OF_5(10),
	INTERLEAVED_2_OF_5(11),
	UPC_A(12),
	CODE_93(13),
	QR_CODE(14),
	DATA_MATRIX(15),
	AZTEC_CODE(16),
	PDF417(17),
	GS1_DATABAR(18),
	GS1_DATABAR_STACKED(19),
	GS1_DATABAR_LIMITED(20),
	GS1_DATABAR_EXPANDED(21);
	
	private static final java.util.Map<Integer, BssBarcodeTypeEnum> map;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
	public static final Companion Companion = new Companion();

    private final int value;

    // lookup table from numeric value to enum constant
    static {
        BssBarcodeTypeEnum[] barcodeTypes = values();
        // Sizes the table so that all 22 entries fit without rehashing: mapCapacity(22) is 22 /
        // 0.75 + 1 = 30.33, truncated to 30. The floor of 16 only matters for very small enums.
        int expectedSize = MapsKt.mapCapacity(barcodeTypes.length);
        int initialCapacity = expectedSize < 16 ? 16 : expectedSize;

        Map<Integer, BssBarcodeTypeEnum> valueMap = new LinkedHashMap<>(initialCapacity);
        for (BssBarcodeTypeEnum barcodeType : barcodeTypes) {
            // Codes are distinct, so no put overwrites an earlier entry and the map ends with 22
            // keys.
            valueMap.put(barcodeType.value, barcodeType);
        }
        map = valueMap;
    }


	BssBarcodeTypeEnum(int i)
	{
		value = i;
	}


    public static EnumEntries<BssBarcodeTypeEnum> getEntries() {
        return $ENTRIES;
    }

    public final String getDisplayName() {
        // Uses the constant name, because toString is not overridden: CODE_128_A becomes "CODE 128
        // A".
        return StringsKt.replace(toString(), "_", " ", false);
    }

    /**
     * The constant with this display name (or constant name); null when none has it.
     */
    public static BssBarcodeTypeEnum fromDisplayName(String displayName) {
        for (BssBarcodeTypeEnum barcodeType : values()) {
            // Matching is case-sensitive, so "ean 13" finds nothing. A null argument matches no
            // constant and gives null.
            if (barcodeType.getDisplayName().equals(displayName) || barcodeType.name().equals(displayName)) {
                return barcodeType;
            }
        }
        return null;
    }

    public final int getValue() {
        return this.value;
    }

    /** The matrix and stacked codes, which are shown square rather than stretched. */
    public final boolean is2DBarcode() {
        return this == QR_CODE || this == DATA_MATRIX || this == PDF417 || this == AZTEC_CODE
                || this == GS1_DATABAR_EXPANDED;
    }

    public static final class Companion {
    }
}
