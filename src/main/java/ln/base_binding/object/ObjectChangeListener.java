/*
 * Callback that receives a value's previous and new states, either of which may be null.
 */
package ln.base_binding.object;

import org.jetbrains.annotations.Nullable;

public interface ObjectChangeListener<E> {
	void handle(@Nullable E oldValue, @Nullable E newValue);
}
