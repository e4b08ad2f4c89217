// Stand-in for the host messenger app's copy of the support RecyclerView: recyclerview-v7's class under the host's name.
package org.telegram.messenger.support.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends android.support.v7.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
