package ln.base_binding;

import java.io.Serializable;

import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.notnull.NotNullBinding;
import ln.base_binding.notnull.ObservableNotNull;
import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.locale.DataFormatContext;
import ln.base_data.text.Text;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base contract: a lazily recomputed value reporting invalidation and changes to registered
 * listeners.
 */
public interface ObservableValue<T> extends Serializable {
	
	/**
	 * Checks whether this value is up to date, i.e. whether this value does not need to be recalculated.
	 * 
	 * @return whether this value is up to date
	 */
	public boolean isValid();
	
	/**
	 * Adds an {@code InvalidationListener} which will be notified whenever the
	 * {@code ObservableValue} becomes invalid. If the same listener is added
	 * more than once, then it will
	 * be notified more than once. That is, no check is made to ensure
	 * uniqueness.
	 * <p>
	 * Note that the same actual {@code InvalidationListener} instance may be safely
	 * registered for different {@code ObservableValues}.
	 * </p>
	 *
	 * @param listener The listener to register
	 */
	public void addInvalidationListener(@NotNull InvalidationListener listener);
	
	/**
	 * Removes the given invalidation listener from this observable value, if
	 * present. If the specified listener is not an element of this observable value, no exception is thrown.
	 *
	 * @param listener The listener to remove
	 */
	public void removeInvalidationListener(@NotNull InvalidationListener listener);
	
	/**
	 * Adds an {@code ValueChangeListener} which will be notified whenever the value of the
	 * {@code ObservableValue} changes. If the same
	 * listener is added more than once, then it will be notified more than
	 * once. That is, no check is made to ensure uniqueness.
	 * <p>
	 * Note that the same actual {@code ValueChangeListener} instance may be safely
	 * registered for different {@code ObservableValues}.
	 * </p>
	 *
	 * @param listener The listener to register
	 */
	public void addChangeListener(@NotNull ValueChangeListener<T> listener);
	
	/**
	 * Removes the given {@code ValueChangeListener} listener from this
	 * observable value, if present. If the specified listener is not an element of this observable value, no exception is thrown.
	 *
	 * @param listener The listener to remove
	 */
	public void removeChangeListener(@NotNull ValueChangeListener<T> listener);
	
	/**
	 * Returns the current value without type or null guarantees.
	 */
	@Nullable
	public T getValueAsObject();

	/**
	 * Creates a {@link NotNullBinding} whose value corresponds to the formatted
	 * value of this observable value and the given context.
	 * 
	 * @param context the context to use for the resulting binding
	 * @return the new {@link NotNullBinding}
	 */
	@NotNull
	public NotNullBinding<Text> format(@NotNull ObservableNotNull<DataFormatContext> context);

	/**
	 * Creates a {@link NotNullBinding} whose value corresponds to the formatted
	 * value of this observable value.
	 * 
	 * @param formatFunction the mapping function to use for the resulting binding
	 * @return the new {@link NotNullBinding}
	 */
	@NotNull
	public NotNullBinding<Text> format(@NotNull FormatFunction<T> formatFunction);

	/**
	 * The result updates whenever this value or the target changes.
	 */
	@NotNull
	public BooleanBinding isEqualTo(@NotNull ObservableValue<T> target);

	/**
	 * Compares against a fixed value rather than another observable.
	 */
	@NotNull
	public BooleanBinding isEqualTo(T target);
	
	/**
	 * Converts this value into the given {@link DataType}.
	 * 
	 * @param <V> the target type
	 * @param targetType the type to convert to
	 * @return the converted value
	 */
	@NotNull
	public <V extends Data> ObservableNotNull<V> convert(DataType<V> targetType);

	/**
	 * Names only help debugging and may be dropped when assertions are off.
	 */
	public void setDebugName(@NotNull String debugName);

	/**
	 * May return null if no name was recorded.
	 */
	public String getDebugName();
	
}
