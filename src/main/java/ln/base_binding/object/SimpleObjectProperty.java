/*
 * Object property with an optional debug name, set after the value is initialised.
 */
package ln.base_binding.object;

import org.jetbrains.annotations.NotNull;

public class SimpleObjectProperty<T> extends AbstractObjectProperty<T> {
	public SimpleObjectProperty(T initialValue) {
		super(initialValue);
	}

	public SimpleObjectProperty(@NotNull String name, T initialValue) {
		this(initialValue);
		// Runs after the chained constructor, so the name is set on a fully built property.
		setDebugName(name);
	}
	
}
