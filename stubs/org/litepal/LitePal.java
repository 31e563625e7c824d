// Stand-in for LitePal (org.litepal.android:core), which no registry serves: the static queries
// the project calls, over the tables kept by org.litepal.crud.Storage.
package org.litepal;

import org.litepal.crud.Storage;

import java.util.List;

public final class LitePal {

    private LitePal() {
    }

    /** Every row of the mapped class, oldest first. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return Storage.findAll(modelClass);
    }

    /**
     * Deletes the rows matching conditions[0] (a where clause with ? placeholders) with the
     * remaining conditions as its values; no conditions deletes every row. Returns the count.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Storage.deleteAll(modelClass, conditions);
    }
}
