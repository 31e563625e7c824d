// Stand-in for LitePal (org.litepal.android:core), which no registry serves: the base class of
// mapped models. save() writes the object's fields as one row of its class's table.
package org.litepal.crud;

public class LitePalSupport {

    /** Row id of this object in its table, 0 while it has not been saved. */
    long baseObjId;

    /** Inserts this object as a new row, or updates its row once saved; true on success. */
    public boolean save() {
        return Storage.save(this);
    }
}
