/*
 * Fourteen insurance kinds with no fields; ordinals follow the declared order, starting with CAR
 * 0.
 */
package at.calnoren.bssbase.data.entities;

public enum BssInsuranceKindEnum {
    CAR, MOTORBIKE, HOUSEHOLD, HOME, TRAVEL, LEGAL_PROTECTION, LIFE, ACCIDENT, PERSONAL_LIABILITY, DOG, CAT, EBIKE,
    BIKE, HEALTH
}
