// Stand-in for the view binding runtime (androidx.viewbinding), which no registry serves.
package androidx.viewbinding;

import android.view.View;

/** A generated view binding: holds the views of one layout. */
public interface ViewBinding {
    View getRoot();
}
