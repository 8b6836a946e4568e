/*
 * Shared state for NullsafeProperty members kept in step; it is built only from within the
 * package. setValue pushes a value to every member and then calls synchronizationFinished on each.
 * bindTo and unbind act on all members, add aligns a newcomer with the first member, and remove
 * dissolves the group once one member is left.
 */
package ln.base_binding.nullsafe;

import com.calnolio.base.collection.list.WList;

import ln.base_util.EqualsAndHashCodeUtil;

import org.jetbrains.annotations.NotNull;

public final class NullsafeSyncGroup<T>
{
  private final WList <NullsafeProperty<T>> properties = WList.of();
  private T value = null;

  NullsafeSyncGroup(@NotNull NullsafeProperty <T> property1, @NotNull NullsafeProperty <T> property2)
  {
    properties.inject(property2);
    add(property1);
    properties.trimToSize();
  }

  public void setValue(@NotNull T value)
  {
    // this.value is only set while the value is being propagated, which guards against re-entrant updates
    if (this.value == null || !this.value.equals(value))
    {
      this.value = value;
      try
      {
        // After a nested setValue with another value returns, its finally has reset this.value to
        // null, so the outer loop stops writing its older value to the remaining members.
        for (NullsafeProperty <T> p : properties)
          if (EqualsAndHashCodeUtil.equals(value, this.value))
            p.getPropertyAccess().setValue(value);

        for (NullsafeProperty <T> p : properties)
          p.getPropertyAccess().synchronizationFinished();
      }
      finally
      {
        this.value = null;
      }
    }
  }

  public void bindTo(@NotNull ObservableNullsafe<T> source)
  {
    for (NullsafeProperty <T> p : properties)
      p.getPropertyAccess().bindTo(source);
  }

  public void unbind()
  {
    for (NullsafeProperty <T> p : properties)
    {
      // Reading first lets the member pick up the source's current value before its binding is
      // dropped.
      p.getValueAsObject();
      p.getPropertyAccess().unbind();
    }
  }

  public void add(@NotNull NullsafeProperty<T> property)
  {
    NullsafeProperty<T> first = properties.iterator().next();
    if (first.isBound())
      property.getPropertyAccess().bindTo(first.getBinding());
    else
      property.getPropertyAccess().setValue(first.getValueAsObject());

    properties.injectAt(0, property);
  }

  public void remove(@NotNull NullsafeProperty<T> property)
  {
    properties.extract(property);
    if (properties.size() == 1)
      properties.iterator().next().unsynchronize();
  }

  @NotNull
  Iterable<NullsafeProperty<T>> properties()
  {
    return properties;
  }
}
