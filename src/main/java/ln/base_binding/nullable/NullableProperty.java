/*
 * Contract for a property that may hold null and can either follow a bound source or share its
 * value with other properties through a NullableSyncGroup reached via getPropertyAccess.
 * synchronizeWith joins the other property's group or creates one holding both, and unsynchronize
 * leaves it. syncGroupSet and syncGroupReleased are no-op hooks run after joining and leaving.
 */
package ln.base_binding.nullable;

import ln.base_binding.ObservableValue;
import ln.base_binding.Property;

import org.jetbrains.annotations.Nullable;

public interface NullableProperty<T> extends Property<T>, ObservableNullable<T>
{
  @Override
  void set(@Nullable T value);

  void bindTo(ObservableValue<T> source);

  void unbind();

  boolean isBound();

  ObservableValue<T> getBinding();

  default void synchronizeWith(NullableProperty<T> otherProperty)
  {
    assert !isBound() : "property is bound";
    assert !isSynchronized() : "property is synchronized";

    if (otherProperty.isSynchronized())
    {
      getPropertyAccess().setSyncGroup(otherProperty.getPropertyAccess().getSyncGroup());
      getPropertyAccess().getSyncGroup().add(this);
      syncGroupSet();
    }
    else
    {
      // The new group starts from otherProperty and then adds this one, so this property takes
      // over otherProperty's binding or value.
      otherProperty.getPropertyAccess().setSyncGroup(new NullableSyncGroup<>(this, otherProperty));
      getPropertyAccess().setSyncGroup(otherProperty.getPropertyAccess().getSyncGroup());
      otherProperty.syncGroupSet();
      syncGroupSet();
    }
  }

  @Override
  default void unsynchronize()
  {
    assert isSynchronized() : "property is not synchronized";

    // Removal can dissolve the group: if one member is left, that member unsynchronizes itself.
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

  default Iterable<NullableProperty<T>> getSyncGroup()
  {
    assert isSynchronized() : "property is not synchronized";

    return getPropertyAccess().getSyncGroup().properties();
  }

  NullablePropertyAccess<T> getPropertyAccess();
}
