package ln.base_binding.function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents a function that accepts one argument and produces a result. The argument is marked as Nullable, the result
 * is marked as Nonnull.
 *
 * <p>This is a <a href="package-summary.html">functional interface</a> whose functional method is {@link #apply(Object)}.
 *
 * @param <T> The type of argument to the function
 * @param <R> The type of the result
 */
public interface NullSafeFunction<T, R> extends LNFunction<T, R> {
    /**
     * Applies this function to the given argument.
     *
     * @param input the function argument
     *
     * @return the function result
     */
    @Override
    @NotNull R apply(@Nullable T input);
}
