/*
 * Function that renders a value of type T as Text.
 */
package ln.base_binding;

import java.util.function.Function;

import ln.base_data.text.Text;

public interface FormatFunction<T> extends Function<T, Text> {
}
