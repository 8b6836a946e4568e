/*
 * Relays value changes, with their old and new values, to a weakly held listener. When the
 * reference has cleared, a change detaches this wrapper from the observable, and
 * wasGarbageCollected reports the cleared state to listener lists.
 */
package ln.base_binding.listener;

import java.lang.ref.WeakReference;

import ln.base_binding.ObservableValue;
import ln.base_binding.ValueChangeListener;

import org.jetbrains.annotations.NotNull;

public class WeakValueChangeListener<T> implements ValueChangeListener<T>, WeakListener {

	private final WeakReference<ValueChangeListener<T>> listenerRef;
	
	public WeakValueChangeListener(@NotNull ValueChangeListener<T> listener) {
		this.listenerRef = new WeakReference<ValueChangeListener<T>>(listener);
	}
	
	@Override
	public void changed(ObservableValue<T> observable, T oldValue, T newValue) {
		ValueChangeListener<T> listener = this.listenerRef.get();
		if (listener != null) listener.changed(observable, oldValue, newValue);
		else observable.removeChangeListener(this);
	}
	
	@Override
	public boolean wasGarbageCollected() {
		return this.listenerRef.get() == null;
	}

}
