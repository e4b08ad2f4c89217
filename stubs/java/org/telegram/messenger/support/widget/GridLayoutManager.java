// Stand-in for the host messenger app's copy of the support GridLayoutManager: recyclerview-v7's class under the host's name.
package org.telegram.messenger.support.widget;

import android.content.Context;

public class GridLayoutManager extends android.support.v7.widget.GridLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
