/*
 * Holds three app type names as string constants, each equal to its own name; the private
 * constructor leaves INSTANCE as the sole object.
 */
package at.calnoren.mpccore.repo.models;

public final class MPCAppType {
    public static final String CP_GEMMA_M4 = "CP_GEMMA_M4";

    public static final String CP_GOODIO = "CP_GOODIO";

    public static final String MOBILE_POCKET = "MOBILE_POCKET";
    public static final MPCAppType INSTANCE = new MPCAppType();

    private MPCAppType() {
    }
}
