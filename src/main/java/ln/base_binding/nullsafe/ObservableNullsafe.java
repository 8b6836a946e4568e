/*
 * Observable whose value is declared non-null; boxedNotNull maps it through a function into a
 * NotNullBinding.
 */
package ln.base_binding.nullsafe;

import ln.base_binding.ObservableValue;
import ln.base_binding.function.LNFunction;
import ln.base_binding.notnull.NotNullBinding;

import org.jetbrains.annotations.NotNull;

public interface ObservableNullsafe <T> extends ObservableValue<T>
{
  <V> NotNullBinding <V> boxedNotNull(@NotNull LNFunction<T,V> mapper);

  @Override
  @NotNull
  T getValueAsObject();
}
