/*
 * Deprecated wrapper around one item id string. Its toString returns the bare id, which
 * BssDeprecatedCard_v2.setItemIds joins into a comma-separated column.
 */
package at.calnoren.bssbase.data.entities;

import java.io.Serializable;

@Deprecated
public class BssItemId extends BssJsonEntity implements Serializable {
    String id;

    public BssItemId() {
    }

    public BssItemId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
