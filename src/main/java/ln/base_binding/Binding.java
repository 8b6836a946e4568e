package ln.base_binding;

/**
 * Denotes that the implementing instance is synchronized with another instance.
 */
public interface Binding<T> extends ObservableValue<T> {}
