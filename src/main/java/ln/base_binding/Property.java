package ln.base_binding;

/**
 * Writable observable; set pushes the value to synced peers as well.
 */
public interface Property<T> extends ObservableValue<T> {
	
	/**
	 * Overrides the value on this property. When setting a new value, this also
	 * updates its synced peers, if any. If any peer becomes invalid after
	 * setting this value, it will be removed automatically from this property.
	 * 
	 * @param value the new value
	 */
	public void set(T value);
	
	/**
	 * Removes any existing internal data on this property, effectively de-registering it from
	 * being part of a binding.
	 */
	public void unsynchronize();
	
}
