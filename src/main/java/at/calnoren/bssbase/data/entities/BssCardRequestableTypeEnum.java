/*
 * Each constant overrides getRequestableType with its own text. Some texts differ from the
 * constant names, for example NON_REQUESTABLE gives "Non-Requestable", so name() cannot stand in
 * for this method.
 */
package at.calnoren.bssbase.data.entities;

public enum BssCardRequestableTypeEnum {
    OFF {
        @Override
        public String getRequestableType() {
            return "Off";
        }
    },
    REQUESTABLE {
        @Override
        public String getRequestableType() {
            return "Requestable";
        }
    },
    NON_REQUESTABLE {
        @Override
        public String getRequestableType() {
            return "Non-Requestable";
        }
    };

    public String getRequestableType() {
        return null;
    }
}
