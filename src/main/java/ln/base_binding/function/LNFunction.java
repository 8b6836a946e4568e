package ln.base_binding.function;

import java.util.function.Function;

/**
 * Represents a function that accepts one argument and produces a result.
 *
 * <p>This is a <a href="package-summary.html">functional interface</a> whose functional method is {@link #apply(Object)}.
 *
 * @param <T> The type of argument to the function
 * @param <R> The type of the result
 *
 * @see NullSafeFunction
 */
public interface LNFunction<T, R> extends Function<T, R> { }
