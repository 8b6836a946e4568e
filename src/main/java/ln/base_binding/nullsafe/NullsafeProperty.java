/*
 * Contract for a property whose value is declared non-null and that can follow a bound
 * ObservableNullsafe source or share its value with other properties through a NullsafeSyncGroup.
 * It mirrors the nullable variant, but rejects synchronizing a property with itself and runs
 * syncGroupSet for this property after either branch.
 */
package ln.base_binding.nullsafe;

import ln.base_binding.Property;

import org.jetbrains.annotations.NotNull;

public interface NullsafeProperty<T> extends Property<T>, ObservableNullsafe<T>
{

  @Override
  void set(@NotNull T value);

  void bindTo(@NotNull ObservableNullsafe<T> source);

  void unbind();

  boolean isBound();

  @NotNull
  ObservableNullsafe<T> getBinding();

  default void synchronizeWith(NullsafeProperty<T> otherProperty)
  {
    assert !isBound() : "property is bound";
    assert !isSynchronized() : "property is synchronized";

    if (this == otherProperty)
      throw new IllegalArgumentException("it is not allowed to synchronize a property with itself.");

    if (otherProperty.isSynchronized())
    {
      getPropertyAccess().setSyncGroup(otherProperty.getPropertyAccess().getSyncGroup());
      // Joining an existing group makes this property copy the first member's binding or value.
      getPropertyAccess().getSyncGroup().add(this);
    }
    else
    {
      // The group constructor seeds from otherProperty, so this property adopts its binding or
      // value.
      otherProperty.getPropertyAccess().setSyncGroup(new NullsafeSyncGroup<>(this, otherProperty));
      getPropertyAccess().setSyncGroup(otherProperty.getPropertyAccess().getSyncGroup());
      otherProperty.syncGroupSet();
    }

    syncGroupSet();
  }

  @Override
  default void unsynchronize()
  {
    assert isSynchronized() : "property is not synchronized";

    // If removal leaves one member, the group makes that member unsynchronize as well.
    getPropertyAccess().getSyncGroup().remove(this);
    getPropertyAccess().setSyncGroup(null);
    syncGroupReleased();
  }

  default void syncGroupSet()
  {
  }

  default void syncGroupReleased()
  {
  }

  boolean isSynchronized();

  void releaseIfBoundOrSynchronized();

  @NotNull
  default Iterable<NullsafeProperty<T>> getSyncGroup()
  {
    assert isSynchronized() : "property is not synchronized";

    return getPropertyAccess().getSyncGroup().properties();
  }

  @NotNull
  NullsafePropertyAccess<T> getPropertyAccess();
}
