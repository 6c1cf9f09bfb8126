// Stand-in for androidx.viewbinding (the Android Gradle plugin's view binding runtime), which no
// registry here serves: the one member that the classes in databinding/ implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
