package ln.base_binding;

/**
 * Called only with values that differ, as ValueChangeListenerHelper compares them with equals
 * first.
 */
public interface ValueChangeListener<T> {
	
	/**
	 * This method needs to be provided by an implementation of
	 * {@code ValueChangeListener}. It is called if the value of an
	 * {@link ObservableValue} changes.
	 * <p>
	 * In general it is considered bad practice to modify the observed value in
	 * this method.
	 * <p/>
	 * Note that this function is called for <b>any</b> change in the observed
	 * value, it is not necessarily an intended behavior.
	 * 
	 * @param observable The {@code ObservableValue} which value changed
	 * @param oldValue the old value
	 * @param newValue the new value
	 */
	public void changed(ObservableValue<T> observable, T oldValue, T newValue);
}
