// Stand-in for SimpleCropView's SaveCallback (com.isseiaoki.simplecropview), which no registry serves.
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

/** Told on the main thread when the crop is saved to its file, or not. */
public interface SaveCallback {
    void onSuccess(Uri outputUri);

    void onError();
}
