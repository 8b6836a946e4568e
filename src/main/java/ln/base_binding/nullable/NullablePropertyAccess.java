/*
 * Internal hooks a sync group uses to set a property's value, group and binding;
 * synchronizationFinished runs after each propagated value and does nothing by default.
 */
package ln.base_binding.nullable;

import ln.base_binding.ObservableValue;

public abstract class NullablePropertyAccess<T>
{
  protected abstract void setValue(T value);

  protected abstract NullableSyncGroup<T> getSyncGroup();

  protected abstract void setSyncGroup(NullableSyncGroup<T> syncGroup);

  protected abstract void bindTo(ObservableValue<T> source);

  protected abstract void unbind();

  protected void synchronizationFinished()
  {
  }
}
