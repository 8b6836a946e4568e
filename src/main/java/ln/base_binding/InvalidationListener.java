package ln.base_binding;

import org.jetbrains.annotations.NotNull;

/**
 * Called on invalidation only, so the new value is not handed over; listeners read it if needed.
 */
public interface InvalidationListener {
	
	/**
	 * This method needs to be provided by an implementation of
	 * {@code InvalidationListener}. It is called if the value of an
	 * {@link ObservableValue} becomes invalid. It is generally
	 * considered bad practice to modify the observed value in this
	 * method.
	 *
	 * @param observable The observable that became invalid.
	 */
	public void invalidated(@NotNull ObservableValue observable);
}
