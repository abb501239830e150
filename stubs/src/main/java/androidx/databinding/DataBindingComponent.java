/*
 * Stand-in for the data-binding runtime (androidx.databinding), which no registry here serves:
 * the component handed to generated bindings. The app's layouts declare no binding adapters, so
 * it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
