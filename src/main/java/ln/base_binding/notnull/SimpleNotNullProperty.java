/*
 * Concrete non-null property that adds nothing to AbstractNotNullProperty beyond a public
 * constructor.
 */
package ln.base_binding.notnull;

import org.jetbrains.annotations.NotNull;

public class SimpleNotNullProperty<T> extends AbstractNotNullProperty<T> {

	public SimpleNotNullProperty(@NotNull T initialValue) {
		super(initialValue);
	}

}
