package ln.base_binding.object;

import ln.base_binding.Binding;

/**
 * An {@link ObservableObject} that is itself {@link Binding} to an {@link ObservableValue}.
 *
 * @param <T> the type of the value of the underlying {@link ObservableValue}
 */
public interface ObjectBinding<T> extends ObservableObject<T>, Binding<T> {}
