// Stand-in for the host messenger app's copy of the support LinearLayoutManager: recyclerview-v7's class under the host's name.
package org.telegram.messenger.support.widget;

import android.content.Context;

public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {
    public LinearLayoutManager(Context context) {
        super(context);
    }
}
