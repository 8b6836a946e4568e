/*
 * Shared state for NullableProperty members kept in step. setValue pushes one value to every
 * member and then calls synchronizationFinished on each. bindTo and unbind act on all members, and
 * add makes a newcomer copy the first member's binding or value.
 */
package ln.base_binding.nullable;

import com.calnolio.base.collection.list.WList;

import ln.base_binding.ObservableValue;
import ln.base_util.EqualsAndHashCodeUtil;

public final class NullableSyncGroup<T>
{
  private final WList <NullableProperty<T>> properties = WList.of();
  private T value = null;

  /**
   * property2 seeds the list, so add gives property1 its binding or value before placing it in
   * front.
   */
  public NullableSyncGroup(NullableProperty <T> property1, NullableProperty <T> property2)
  {
    properties.inject(property2);
    add(property1);
    properties.trimToSize();
  }

  public void setValue(T value)
  {
    // this.value is only set while the value is being propagated, which guards against re-entrant updates
    if (this.value == null || !this.value.equals(value))
    {
      this.value = value;
      try
      {
        // The check stops stale writes after a nested call: if a member's setter calls
        // setValue("b") during setValue("a"), the nested finally resets this.value to null,
        // equals("a", null) fails, and the remaining members keep "b".
        for (NullableProperty <T> p : properties)
          if (EqualsAndHashCodeUtil.equals(value, this.value))
            p.getPropertyAccess().setValue(value);

        for (NullableProperty <T> p : properties)
          p.getPropertyAccess().synchronizationFinished();
      }
      finally
      {
        // Reset even when a setter throws, so the next call is not skipped.
        this.value = null;
      }
    }
  }

  public void bindTo(ObservableValue<T> source)
  {
    for (NullableProperty <T> p : properties)
      p.getPropertyAccess().bindTo(source);
  }

  public void unbind()
  {
    for (NullableProperty <T> p : properties)
    {
      // The value is read before unbinding, so each member keeps the source's latest value.
      p.getValueAsObject();
      p.getPropertyAccess().unbind();
    }
  }

  public void add(NullableProperty<T> property)
  {
    NullableProperty<T> first = properties.iterator().next();
    if (first.isBound())
      property.getPropertyAccess().bindTo(first.getBinding());
    else
      property.getPropertyAccess().setValue(first.getValueAsObject());

    properties.injectAt(0, property);
  }

  public void remove(NullableProperty<T> property)
  {
    properties.extract(property);
    // A single remaining member no longer forms a group and is released.
    if (properties.size() == 1)
      properties.first().unsynchronize();
  }

  Iterable<NullableProperty<T>> properties()
  {
    return properties;
  }
}
