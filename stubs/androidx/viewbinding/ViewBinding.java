// Stand-in for androidx.viewbinding:viewbinding (the Android Gradle plugin's library, not served):
// the interface that the project's hand-written binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
