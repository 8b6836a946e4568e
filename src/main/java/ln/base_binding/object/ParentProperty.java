/*
 * Keeps a child registered in its parent's children list. On each parent change, the child is
 * taken out of the old parent's list and put into the new one's, then a subclass hook runs.
 */
package ln.base_binding.object;

import com.calnolio.base.collection.list.WList;

public class ParentProperty<P, C> extends ChangeAwareObjectProperty<P> {
	@FunctionalInterface
	public interface ChildrenAtParentAccess<P, C> {
		WList<C> propChildrenAtParent(P parent);
	}

	private final C child;
	private final ChildrenAtParentAccess<P, C> childrenAccess;

	public ParentProperty(C child, ChildrenAtParentAccess<P, C> childrenAccess) {
		// A new property starts with a null parent, so the child sits in no list.
		super(null);

		this.child = child;
		this.childrenAccess = childrenAccess;
	}

	@Override
	protected final void changed(P oldParent, P newParent) {
		// Null parents are skipped on either side. The old list drops the child before the new
		// list gains it, so a same-list move still ends with one entry.
		if (oldParent != null) childrenAccess.propChildrenAtParent(oldParent).absent(this.child);
		if (newParent != null) childrenAccess.propChildrenAtParent(newParent).inject(this.child);
		onChanged(oldParent, newParent);
	}

	/**
	 * Runs after both lists are updated; override it to react to reparenting.
	 */
	protected void onChanged(P oldParent, P newParent) {
		// nop
	}

	protected C getChild() {
		return this.child;
	}
}
