/*
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, whose AAR is
 * not served in a form this build can use): the component interface generated bindings take.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
