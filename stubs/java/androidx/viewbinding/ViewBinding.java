// Stand-in for AndroidX ViewBinding, which no registry here serves: the members this library calls.
package androidx.viewbinding;

import android.view.View;

/** A class that holds the views of one layout. */
public interface ViewBinding {
    View getRoot();
}
