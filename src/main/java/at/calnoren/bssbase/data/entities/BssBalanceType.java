/*
 * Plain enum whose ordinals follow the declared order: NONE, POINTS, MONEY.
 */
package at.calnoren.bssbase.data.entities;

/** Kind of balance that a security extension shows; NONE shows none. */
public enum BssBalanceType {
    NONE,
    POINTS,
    MONEY
}
