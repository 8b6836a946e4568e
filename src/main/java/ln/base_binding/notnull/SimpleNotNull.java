/*
 * Non-null observable holding its initial value, with no overrides of its own.
 */
package ln.base_binding.notnull;

import org.jetbrains.annotations.NotNull;

public final class SimpleNotNull<T> extends AbstractObservableNotNull<T> {

	public SimpleNotNull(@NotNull T initialValue) {
		super(initialValue);
	}
	
}
