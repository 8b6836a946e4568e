/*
 * Turns invalidation events into value change events. Registered as an InvalidationListener, it
 * reads the observable's new value and compares it with the cached one. It calls the change
 * listeners only when the two differ. Listeners are combined through a shared ListenerChain into
 * one field that holds either a single listener or a forwarding list.
 */
package ln.base_binding._internal;

import ln.base_binding.InvalidationListener;
import ln.base_binding.ObservableValue;
import ln.base_binding.ValueChangeListener;
import ln.base_binding.listener.DefaultListenerList;
import ln.base_binding.underthehood.ListenerChain;

import org.jetbrains.annotations.NotNull;

public final class ValueChangeListenerHelper<T> implements InvalidationListener {

	private ValueChangeListener<T> changeListener;
	private T currentValue;

	@Override
	public void invalidated(@NotNull ObservableValue observable) {
		T oldValue = currentValue;
		// The cache is overwritten before comparing, so the next invalidation compares against
		// this value.
		T newValue = currentValue = (T) observable.getValueAsObject();

		// Null-aware equality: for example, 3 then 3 calls nothing, null then 4 calls changed(obs,
		// null, 4), and null then null calls nothing.
		if (oldValue == null ? newValue != null : !oldValue.equals(newValue))
			changeListener.changed(observable, oldValue, newValue);
	}
	
	/**
	 * Sets the baseline so that the first invalidation compares against it rather than against
	 * null.
	 */
	public void initValue(T value) {
		currentValue = value;
	}

	public void addChangeListener(ValueChangeListener<T> newListener) {
		changeListener = ValueChangeListenerChain.<T>getInstance().add(changeListener, newListener);
	}

	public boolean removeChangeListener(ValueChangeListener<T> oldListener) {
		changeListener = ValueChangeListenerChain.<T>getInstance().remove(changeListener, oldListener);
		// True means the chain is left empty after this removal.
		return changeListener == null;
	}

	private static class ValueChangeListenerChain<T> extends
			ListenerChain<ValueChangeListener<T>> {

		private static final ValueChangeListenerChain INSTANCE = new ValueChangeListenerChain();

		static <T> ValueChangeListenerChain<T> getInstance() {
			// One raw instance serves every T; the cast only adjusts the generic view.
			return (ValueChangeListenerChain<T>) INSTANCE;
		}

		@Override
		protected ValueChangeListener<T> newListenerList(ValueChangeListener<T> listener, ValueChangeListener<T> other) {
			return new ValueChangeListenerList<>(listener, other);
		}
	}

	private static class ValueChangeListenerList<T> extends DefaultListenerList<ValueChangeListener<T>> implements ValueChangeListener<T> {
		
		private ValueChangeListenerList(ValueChangeListener<T> listener, ValueChangeListener<T> other) {
			super(listener, other);
		}

		@Override
		public void changed(ObservableValue<T> observable, T oldValue, T newValue) {
			for (ValueChangeListener<T> listener : this) {
				listener.changed(observable, oldValue, newValue);
			}
		}
	}
}
