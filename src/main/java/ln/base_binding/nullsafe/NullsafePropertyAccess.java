package ln.base_binding.nullsafe;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Internal write access used by the non-null sync group; values and sources must not be null.
 */
public abstract class NullsafePropertyAccess<T>
{
  protected abstract void setValue(@NotNull T value);

  /**
   * Null while the property is not a member of a sync group.
   */
  @Nullable
  protected abstract NullsafeSyncGroup<T> getSyncGroup();

  /**
   * Null clears the group when a property leaves it.
   */
  protected abstract void setSyncGroup(@Nullable NullsafeSyncGroup<T> syncGroup);

  protected abstract void bindTo(@NotNull ObservableNullsafe<T> source);

  protected abstract void unbind();

  protected void synchronizationFinished()
  {
  }
}
