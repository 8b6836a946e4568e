/*
 * Observable value that may hold null; optionalView wraps it, empty when null.
 */
package ln.base_binding.nullable;

import java.util.Optional;

import ln.base_binding.ObservableValue;

public interface ObservableNullable<T> extends ObservableValue<T>
{
  default Optional<T> optionalView()
  {
    return Optional.ofNullable(getValueAsObject());
  }
}
