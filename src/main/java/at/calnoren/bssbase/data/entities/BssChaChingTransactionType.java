/*
 * Two constants, CREDIT then DEBIT, with no fields or methods.
 */
package at.calnoren.bssbase.data.entities;

/** Direction of a cha-ching transaction position. */
public enum BssChaChingTransactionType {
    CREDIT,
    DEBIT
}
