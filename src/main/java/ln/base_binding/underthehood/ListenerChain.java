package ln.base_binding.underthehood;

import ln.base_binding.listener.ListenerList;

/**
 * Stores listeners without a list while there is only one: null for none, the listener itself for
 * one, a ListenerList for more.
 */
public abstract class ListenerChain<L> {
	protected abstract L newListenerList(L existing, L added);

	public final L add(final L existing, final L added) {
		if (existing == null)
			return added;

		// An existing list grows in place, so the same reference is returned.
		if (existing instanceof ListenerList) {
			final ListenerList<L> list = (ListenerList<L>) existing;
			list.add(added);
			return existing;
		}

		return newListenerList(existing, added);
	}

	/**
	 * Returns the new stored form, shrinking a list back to a single listener or null once one or
	 * none remains.
	 */
	public final L remove(final L existing, final L removed) {
		if (existing == removed) {
			// there is only one listener and we want to remove that one
			return null;
		} else if (existing instanceof ListenerList) {
			// listener list: remove from it and do some size checking

			final ListenerList<L> list = (ListenerList<L>) existing;
			list.remove(removed);

			if (list.size() > 1)
				return existing;
			if (list.size() == 1)
				return list.iterator().next();
			return null;
		}

		// Removing a listener that was never added changes nothing.
		return existing;
	}
}
