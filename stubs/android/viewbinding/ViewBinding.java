// Stand-in for android.viewbinding.ViewBinding (Android Gradle plugin's view binding; no served package holds it).
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
