// Stand-in for ijkplayer (com.dou361), which no registry serves: lets the host fill the thumbnail.
package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

public interface OnShowThumbnailListener {
    void onShowThumbnail(ImageView ivThumbnail);
}
