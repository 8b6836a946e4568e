package ln.base_binding.function;

import java.util.function.BiConsumer;

/**
 * Represents an operation that accepts two input arguments and returns no result. This is the two-arity specialization
 * of {@link java.util.function.Consumer}. Unlike most other functional interfaces, {@code BiConsumer} is expected to
 * operate via side-effects.
 *
 * <p>This is a <a href="package-summary.html">functional interface</a> whose functional method is {@link #accept(Object, Object)}.
 *
 * @param <T> The type of the first argument to the operation
 * @param <R> The type of the second argument to the operation
 */
public interface LNBiConsumer<T, R> extends BiConsumer<T, R> { }
