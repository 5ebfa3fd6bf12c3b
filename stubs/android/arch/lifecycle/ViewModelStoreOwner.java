// Stand-in for android.arch.lifecycle:viewmodel 1.1.1 (not served): the type the support library's activities implement.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
