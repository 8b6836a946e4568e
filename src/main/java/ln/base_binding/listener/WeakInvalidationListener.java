/*
 * Forwards invalidation events to a listener held only through a weak reference, so registering
 * the wrapper does not keep that listener alive. Once the listener has been collected, the next
 * event unregisters the wrapper from the observable instead of forwarding it.
 */
package ln.base_binding.listener;

import java.lang.ref.WeakReference;

import ln.base_binding.InvalidationListener;
import ln.base_binding.ObservableValue;

import org.jetbrains.annotations.NotNull;

public class WeakInvalidationListener implements InvalidationListener, WeakListener {

	private final WeakReference<InvalidationListener> listenerRef;
	
	public WeakInvalidationListener(@NotNull InvalidationListener listener) {
		this.listenerRef = new WeakReference<InvalidationListener>(listener);
	}

	@Override
	public void invalidated(@NotNull ObservableValue observable) {
		InvalidationListener listener = this.listenerRef.get();
		if (listener != null) listener.invalidated(observable);
		else observable.removeInvalidationListener(this);
	}

	@Override
	public boolean wasGarbageCollected() {
		return this.listenerRef.get() == null;
	}
	
}
