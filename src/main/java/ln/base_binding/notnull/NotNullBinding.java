/*
 * Combines the non-null observable contract with that of a binding.
 */
package ln.base_binding.notnull;

import ln.base_binding.Binding;

public interface NotNullBinding<T> extends ObservableNotNull<T>, Binding<T> {

}
