// Stand-in for android.arch.lifecycle:viewmodel 1.1.1 (not served).
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
