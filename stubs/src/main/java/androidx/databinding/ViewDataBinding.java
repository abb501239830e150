/*
 * Stand-in for the data-binding runtime (androidx.databinding): the base of generated bindings.
 * It holds the inflated root view; the generated subclasses find their views in it by id.
 */
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {

    private final View mRoot;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    /**
     * Sets a layout variable. The app's layouts declare none, so no variable is taken and this
     * answers false, as a generated binding does for a variable its layout lacks.
     */
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    /** The app's layouts bind no LiveData, so there is nothing for the owner to observe. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    }

    /** Releases the binding's listeners; with no layout variables it holds none. */
    public void unbind() {
    }
}
