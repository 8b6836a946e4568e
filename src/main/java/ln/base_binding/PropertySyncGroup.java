package ln.base_binding;

import org.jetbrains.annotations.NotNull;

/**
 * Manages properties that always contain the same data. If any synced property
 * becomes invalid, it is automatically removed from this container. 
 * 
 * @param <T> the property type
 */
public interface PropertySyncGroup<T, B extends ObservableValue<T>, P extends Property<T>> {
	
	/**
	 * Returns cached properties that will automatically be updated if
	 * {@code set(Object)} is called. If a property registered here becomes
	 * invalid, it is removed from this group.
	 * <p/>
	 * Note that the returned iterator might have a {@code remove()} method which
	 * calls {@code unsynchronize()} for the property, but <b>must not</b> call
	 * {@code unbind()} for this property group.
	 * 
	 * @return currently active properties
	 */
	@NotNull
	public Iterable<P> getElementIterable();
	
	/**
	 * Sets the value of all registered properties.
	 * 
	 * @param value the new value
	 */
	public void setValue(T value);
	
	/**
	 * Creates a new binding from the given property, bound to each property
	 * currently contained in this container. Each future property will
	 * automatically be a member of the created binding; if it is removed from
	 * this sync group, it is also removed from the binding. If this sync group
	 * is already bound to a different source, this source is replaced with the
	 * given one and all currently active properties are added to the created
	 * binding, and afterward to the new source.
	 * 
	 * @param source the property to bind against
	 */
	public void bindTo(@NotNull B source);
	
	/**
	 * Removes all properties from the previously used source and unbinds this
	 * property group from this source.
	 */
	public void unbind();
	
	/**
	 * Registers a new property that will now be managed by this group.
	 * 
	 * @param property the property to add
	 */
	public void add(@NotNull P property);
	
	/**
	 * Removes the given property from this group and calls {@code unsynchronize()} on this property.
	 * 
	 * @param property the property to remove
	 */
	public void remove(@NotNull P property);
	
}
