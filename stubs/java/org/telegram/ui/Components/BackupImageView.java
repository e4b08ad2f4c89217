// Stand-in for the host messenger app's class of this name: only what the norrera module calls.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.telegram.messenger.ImageReceiver;
import org.telegram.tgnet.TLRPC;

public class BackupImageView extends ImageView {
    private final ImageReceiver imageReceiver = new ImageReceiver();

    public BackupImageView(Context context) {
        super(context);
    }

    public ImageReceiver getImageReceiver() {
        return imageReceiver;
    }

    /** This stand-in loads no files, so the thumb shows. */
    public void setImage(TLRPC.FileLocation path, String filter, Drawable thumb) {
        setImageDrawable(thumb);
    }
}
