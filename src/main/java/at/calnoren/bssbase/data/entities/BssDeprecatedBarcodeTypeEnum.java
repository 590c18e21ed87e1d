/*
 * Legacy barcode types that getNewBarcodeTypeEnum maps one-to-one onto BssBarcodeTypeEnum, and
 * that fromDisplayName finds by display name. The display name is the constant name, except for
 * two constants that override toString with spaced names. Lookup compares against toString, so it
 * follows those overrides.
 */
package at.calnoren.bssbase.data.entities;

/**
 * The BssDeprecatedBarcodeTypeEnum represents the legacy barcode types, mapped to {@link BssBarcodeTypeEnum}.
 *
 */
public enum BssDeprecatedBarcodeTypeEnum {
    Unknown,
    Code128,
    Code128A,
    Code128B,
    Code128C,
    Codabar,
    Code39,
    Ean8,
    Ean13,
    Ean128,
    /**
     * This override changes toString, which fromDisplayName compares against. Only "Standard 2 of
     * 5" finds this constant, not "Standard2of5", while name() and valueOf still use the constant
     * name.
     */
    Standard2of5 {
        @Override
        public String toString() {
            return "Standard 2 of 5";
        }
    },
    Interleaved2of5 {
        @Override
        public String toString() {
            return "Interleaved 2 of 5";
        }
    },
    UPCa,
    Code93,
    QRCode,
    DataMatrix,
    Aztec,
    PDF417;

    /**
     * Get the new barcode type enum for this deprecated one
     * @return the new barcode type
     */
    public BssBarcodeTypeEnum getNewBarcodeTypeEnum() {
        BssBarcodeTypeEnum type;

        // The mapping is written out because the new names differ in form. For example, Ean13
        // becomes EAN_13, UPCa becomes UPC_A and Aztec becomes AZTEC_CODE.
        switch (this) {
            case Unknown:
                type = BssBarcodeTypeEnum.UNKNOWN;
                break;
            case Code128:
                type = BssBarcodeTypeEnum.CODE_128;
                break;
            case Code128A:
                type = BssBarcodeTypeEnum.CODE_128_A;
                break;
            case Code128B:
                type = BssBarcodeTypeEnum.CODE_128_B;
                break;
            case Code128C:
                type = BssBarcodeTypeEnum.CODE_128_C;
                break;
            case Codabar:
                type = BssBarcodeTypeEnum.CODABAR;
                break;
            case Code39:
                type = BssBarcodeTypeEnum.CODE_39;
                break;
            case Ean8:
                type = BssBarcodeTypeEnum.EAN_8;
                break;
            case Ean13:
                type = BssBarcodeTypeEnum.EAN_13;
                break;
            case Ean128:
                type = BssBarcodeTypeEnum.EAN_128;
                break;
            case Standard2of5:
                type = BssBarcodeTypeEnum.STANDARD_2_OF_5;
                break;
            case Interleaved2of5:
                type = BssBarcodeTypeEnum.INTERLEAVED_2_OF_5;
                break;
            case UPCa:
                type = BssBarcodeTypeEnum.UPC_A;
                break;
            case Code93:
                type = BssBarcodeTypeEnum.CODE_93;
                break;
            case QRCode:
                type = BssBarcodeTypeEnum.QR_CODE;
                break;
            case DataMatrix:
                type = BssBarcodeTypeEnum.DATA_MATRIX;
                break;
            case Aztec:
                type = BssBarcodeTypeEnum.AZTEC_CODE;
                break;
            case PDF417:
                type = BssBarcodeTypeEnum.PDF417;
                break;
            // Every listed constant has its own case, so this branch is not reached by them. It
            // keeps type definitely assigned, which the final return needs in order to compile.
            default:
                type = BssBarcodeTypeEnum.UNKNOWN;
        }

        return type;
    }

    /**
     * Get the deprecated barcode type whose display name matches the given value
     * @param value the display name
     * @return the deprecated barcode type, or Unknown if none matches
     */
    public static BssDeprecatedBarcodeTypeEnum fromDisplayName(String value) {
        BssDeprecatedBarcodeTypeEnum[] values = BssDeprecatedBarcodeTypeEnum.values();
        for (BssDeprecatedBarcodeTypeEnum deprecatedBarcodeType : values) {
            // The comparison is exact and case-sensitive. For example, "QRCode" returns QRCode
            // while "qrcode" falls through to Unknown. A null value never matches, because
            // equals(null) is false, so it also returns Unknown.
            if (deprecatedBarcodeType.toString().equals(value))
                return deprecatedBarcodeType;
        }

        return Unknown;
    }
}
