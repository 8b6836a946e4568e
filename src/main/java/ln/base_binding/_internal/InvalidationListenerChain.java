/*
 * Supplies ListenerChain with a combined list that is itself an InvalidationListener. A group of
 * listeners can therefore be stored and called wherever one listener is expected.
 */
package ln.base_binding._internal;

import ln.base_binding.InvalidationListener;
import ln.base_binding.ObservableValue;
import ln.base_binding.listener.DefaultListenerList;
import ln.base_binding.underthehood.ListenerChain;

import org.jetbrains.annotations.NotNull;

public final class InvalidationListenerChain extends ListenerChain<InvalidationListener> {
	
	private static class InvalidationListenerList extends DefaultListenerList<InvalidationListener> implements InvalidationListener {
		
		InvalidationListenerList(InvalidationListener listener, InvalidationListener other) {
			super(listener, other);
		}

		@Override
		public void invalidated(@NotNull ObservableValue observable) {
			// Forwards the same observable to each held listener; a listener that throws stops the
			// loop for the rest.
			for (InvalidationListener il : this)
				il.invalidated(observable);
		}
	}
	
	/**
	 * The private constructor makes this the only instance.
	 */
	public static final InvalidationListenerChain INSTANCE = new InvalidationListenerChain();

	private InvalidationListenerChain() { }

	@Override
	protected InvalidationListener newListenerList(InvalidationListener listener, InvalidationListener other) {
		return new InvalidationListenerList(listener, other);
	}
}
