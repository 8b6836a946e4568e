/*
 * Keeps listeners in a list and counts how many are WeakListener wrappers, so that entries whose
 * target was garbage collected can be swept out after each add or remove. Iteration runs over a
 * copy of the list taken when the iterator is made. Each copied entry is checked against the live
 * list before it is handed out, so a listener removed during a notification round is skipped,
 * while one added during it is not visited. Empty lists share one static iterator instead of
 * making a copy.
 */
package ln.base_binding.listener;

import com.calnolio.base.collection.iterate.ObjectIterator;
import com.calnolio.base.collection.iterate.underthehood.AbstractObjectIterable;
import com.calnolio.base.collection.list.WList;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

public class DefaultListenerList<E> extends AbstractObjectIterable<E> implements ListenerList<E> {

	// state
	// ------
	
	private final WList<E> listeners = WList.of();
	/**
	 * Number of WeakListener entries in the list; while it is zero, purgeCollected skips its scan
	 * entirely.
	 */
	private int weakCount = 0;

	
	// init
	// ------
	
	DefaultListenerList() { }
	
	/**
	 * Protected two-listener form for subclasses; both listeners go through add, so weak ones are
	 * counted.
	 */
	protected DefaultListenerList(E l1, E l2) {
		this.add(l1);
		this.add(l2);
	}

	
	// add and remove listeners
	// ------------------------
	
	@Override
	@SuppressWarnings("unchecked")
	public final void add(E l) {
		this.listeners.inject(l);
		// Sweeping on every add keeps collected weak wrappers from piling up in lists that are
		// never iterated.
		this.purgeCollected();
		
		if (l instanceof WeakListener) this.weakCount++;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public final void remove(E l) {
		// The count drops only for a listener that is really in the list.
		if (l instanceof WeakListener && this.listeners.contains(l)) this.weakCount--;
		this.listeners.extract(l);
		this.purgeCollected();
	}

	@Override
	public final int size() {
		return this.listeners.size();
	}
	
	@Override
	public final boolean isEmpty() {
		return this.listeners.isEmpty();
	}

	@Override
	public final void clear() {
		this.listeners.clear();
		// TODO must count be reset here?
	}
	
	
	// iterable
	// --------
	
	private static final ObjectIterator<Object> EMPTY_ITERATOR = new ObjectIterator<Object>() {
		@Override public boolean hasNext() {return false;}
		@Override @NotNull public Object next() {throw new NoSuchElementException();} 
	};
	
	@Override
	@NotNull
	@SuppressWarnings("unchecked")
	public final ObjectIterator<E> iterator() {
		if (this.isEmpty()) return (ObjectIterator<E>) EMPTY_ITERATOR; // TODO may result in heap polution, warning -> test this
		else return new ListenerIterator<E>(this.listeners);
	}
	
	
	// helper
	// ------
	
	@SuppressWarnings("unchecked")
	private void purgeCollected() {
		if (this.weakCount > 0) {
			// Runs from the end so that removing the entry at i does not move the entries that are
			// still to be checked.
			for (int i = this.listeners.size() - 1; i >= 0; i--) {  
				E l = this.listeners.get(i);
				if (l instanceof WeakListener) {
					if (((WeakListener) l).wasGarbageCollected()) {
						this.listeners.extractAt(i);
						this.weakCount--;
					}
				}
			}
		}
	}
	
	
	// iterator
	// --------
	
	private static final class ListenerIterator<E> implements ObjectIterator<E> {
		
		// state
		// ------
		
		private final int size;
		/**
		 * Copy of the entries taken in the constructor, so changes to the list during iteration do
		 * not disturb the walk.
		 */
		private final Object[] snapshot;
		/**
		 * Entry found by hasNext but not yet returned by next; null means none is pending.
		 */
		private E next = null;
		private int index = 0;
		private final WList<E> list;
		
		
		// init
		// ----
		
		private ListenerIterator(WList<E> list) {
			this.size = list.size();
			this.list = list;
			this.snapshot = new Object[this.size];
			for (int i = 0; i < this.size; i++) {
				this.snapshot[i] = list.get(i);
			}
		}
		
		
		// iterator
		// --------
		
		@Override
		@SuppressWarnings("unchecked")
		public boolean hasNext() {
			if (this.next != null) return true;
			else if (this.index >= this.size) return false;
			else {
				// For example, with snapshot [a, b, c] and b removed after the iterator was made,
				// this reads b, does not find it in the live list, clears next and recurses on to
				// c.
				this.next = (E) this.snapshot[this.index++];
				
				// skip listeners removed since the snapshot was taken
				if (this.list.contains(this.next)) return true;
				else {
					this.next = null;
					return this.hasNext();
				}
			}
		}
		
		@Override
		@NotNull
		public E next() {
			if (!this.hasNext()) throw passThrough(new NoSuchElementException());
			else {
				E result = this.next;
				// Clearing the pending entry makes the following hasNext look further along the
				// snapshot.
				this.next = null;
				return result;
			}
		}
		
		
		// helper
		// ------
		
		// returns the given exception unchanged
		private static NoSuchElementException passThrough(NoSuchElementException e) {return e;}
		
	}
	
}
