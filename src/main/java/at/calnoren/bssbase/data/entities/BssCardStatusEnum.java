/*
 * Each card status constant overrides getStatus to return a string equal to its own constant name.
 * For every constant shown, getStatus() therefore gives the same result as name().
 */
package at.calnoren.bssbase.data.entities;

public enum BssCardStatusEnum {
    ACTIVE {
        @Override
        public String getStatus() {
            return "ACTIVE";
        }
    },
    DEACTIVATED {
        @Override
        public String getStatus() {
            return "DEACTIVATED";
        }
    },
    LOCKED {
        @Override
        public String getStatus() {
            return "LOCKED";
        }
    },
    REGISTRATION_PENDING {
        @Override
        public String getStatus() {
            return "REGISTRATION_PENDING";
        }
    },
    PAYMENT_PENDING {
        @Override
        public String getStatus() {
            return "PAYMENT_PENDING";
        }
    },
    UNKNOWN {
        @Override
        public String getStatus() {
            return "UNKNOWN";
        }
    };

    /**
     * All six constants override this method, so none of them returns this null.
     */
    public String getStatus() {
        return null;
    }
}
