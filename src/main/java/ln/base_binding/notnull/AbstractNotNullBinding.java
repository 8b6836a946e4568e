/*
 * Base for non-null values derived from other observables. Each constructor registers the binding
 * as an invalidation listener on every source, any event from a source marks the binding invalid,
 * and the next get recomputes the value through compute. Subclasses read their inputs with the
 * getArgAs methods, by position in the source list. When the last listener goes away, the binding
 * unregisters from all sources and sets the list to null, which is what isDisposed checks; after
 * that, the arg accessors fail their assertion.
 */
package ln.base_binding.notnull;

import com.calnolio.base.collection.list.IList;

import ln.base_binding.InvalidationListener;
import ln.base_binding.ObservableValue;
import ln.base_binding.bool.R_ObservableBoolean;
import ln.base_binding.float32.ObservableFloat;
import ln.base_binding.float64.ObservableDouble;
import ln.base_binding.int32.ObservableInt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractNotNullBinding<T> extends AbstractObservableNotNull<T> implements NotNullBinding<T>, InvalidationListener {

	// state
	// -----
	
	private IList<ObservableValue> sources;
	
	
	// init
	// ----
	
	protected AbstractNotNullBinding(@NotNull T initialValue, ObservableValue... sources) {
		super(initialValue);
		this.sources = IList.of(sources);
		for (ObservableValue source : this.sources) {
			source.addInvalidationListener(this);
		}
	}
	
	protected AbstractNotNullBinding(@NotNull T initialValue, ObservableValue source) {
		super(initialValue);
		this.sources = IList.of(source);
		source.addInvalidationListener(this);
	}
	
	/**
	 * Without an initial value, the stored value starts as null and false is passed to the
	 * nullsafe base, unlike the initial-value forms, which pass true.
	 */
	protected AbstractNotNullBinding(ObservableValue... sources) {
		this.sources = IList.of(sources);
		for (ObservableValue source : this.sources) {
			source.addInvalidationListener(this);
		}
	}
	
	protected AbstractNotNullBinding(ObservableValue source) {
		this.sources = IList.of(source);
		source.addInvalidationListener(this);
	}
	
	
	// abstract
	// --------
	
	@Override
	public final void invalidated(@NotNull ObservableValue observable) {
		this.markInvalid();
	}
	
	
	// dispose
	// -------
	
	@Override
	protected final boolean isDisposed() {
		return this.sources == null;
	}
	
	
	// compute value
	// -------------
	
	@Override
	@NotNull
	protected final T validateValue() {
		return this.compute();
	}
	
	@NotNull
	protected abstract T compute();
	
	
	// init
	@Override
	protected final void handleFirstListenerAdded() {
		this.doInit();
	}
	
	protected void doInit() { }
	
	
	// dispose
	// -------
	
	@Override
	protected final void handleLastListenerRemoved() {
		this.assertNotDisposed();
		// Unregistering before sources is cleared stops further source events from marking a
		// disposed binding invalid.
		for (ObservableValue source : this.sources) {
			source.removeInvalidationListener(this);
		}
		this.sources = null;
		this.doDispose();
	}

	protected void doDispose() { }
	
	
	// assertions
	// ----------
	
	@Override
	protected final void assertGetAllowed() {
		super.assertGetAllowed();
		assert this.isObserved() : "get not allowed if no listeners registered";
	}
	
	
	// arg access
	// ----------
	
	@Nullable
	protected final Object getArgAsObject(int index) {
		this.assertNotDisposed();
		return this.sources.get(index).getValueAsObject();
	}
	
	protected final boolean getArgAsBoolean(int index) {
		this.assertNotDisposed();
		// Each typed accessor casts the source at that index, so asking for the wrong type throws
		// ClassCastException; for example, getArgAsInt(1) needs the second source passed to the
		// constructor to be an ObservableInt.
		return ((R_ObservableBoolean) this.sources.get(index)).isTrue();
	}

	protected final float getArgAsFloat(int index) {
		this.assertNotDisposed();
		return ((ObservableFloat) this.sources.get(index)).get();
	}
	
	protected final double getArgAsDouble(int index) {
		this.assertNotDisposed();
		return ((ObservableDouble) this.sources.get(index)).get();
	}

	
	protected final int getArgAsInt(int index) {
		this.assertNotDisposed();
		return ((ObservableInt) this.sources.get(index)).get();
	}
	
	protected final int getArgCount() {
		this.assertNotDisposed();
		return this.sources.size();
	}
}
