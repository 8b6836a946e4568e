/*
 * Wraps a list change listener in a weak reference and, while the target is alive, passes every
 * change through with its indices and its added or removed element.
 */
package ln.base_binding.listener;

import com.calnolio.binding.collection.list.ListChange;
import com.calnolio.binding.collection.list.ListChangeListener;
import com.calnolio.binding.collection.list.R_ObservableList;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public class WeakListChangeListener<E> implements ListChangeListener<E>, WeakListener {

	private final WeakReference<ListChangeListener<E>> listenerRef;
	
	public WeakListChangeListener(@NotNull ListChangeListener<E> listener) {
		this.listenerRef = new WeakReference<ListChangeListener<E>>(listener);
	}

	@Override
	public void change(R_ObservableList<E> list, ListChange listChange, int fromIndex, int toIndex, E added, E removed) {
		ListChangeListener<E> listener = this.listenerRef.get();
		// After the target is collected, the first change that arrives removes this wrapper from
		// the list that sent it; until then, wasGarbageCollected lets a listener list drop the
		// wrapper.
		if (listener != null) listener.change(list, listChange, fromIndex, toIndex, added, removed);
		else list.removeChangeListener(this);
	}
	
	@Override
	public boolean wasGarbageCollected() {
		return this.listenerRef.get() == null;
	}

}
