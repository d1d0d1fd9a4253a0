package com.fennolor.injuryphotoeditor;

import android.content.Context;
import android.widget.ImageView;

/**
 * One placed sticker in the editor's frame.
 */
public class StickerImageView extends ImageView {
    public StickerImageView(Context context) {
        super(context);
    }
}
