package ln.base_binding.function;

/**
 * Represents a function that produces an int-valued result.
 *
 * <p>This is a <a href="package-summary.html">functional interface</a>
 * whose functional method is {@link #apply(Object)}.
 *
 * @param <S> The type of the operand to the function
 */
@FunctionalInterface
public interface ToIntFunction<S> {
    /**
     * Applies this function to the given argument.
     *
     * @param value the function argument
     *
     * @return the function result
     */
    int apply(S value);
}
