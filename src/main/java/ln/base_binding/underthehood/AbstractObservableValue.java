package ln.base_binding.underthehood;

import ln.base_binding.FormatFunction;
import ln.base_binding.InvalidationListener;
import ln.base_binding.ObservableValue;
import ln.base_binding.ValueChangeListener;
import ln.base_binding._internal.InvalidationListenerChain;
import ln.base_binding._internal.ObservableValueDebugManager;
import ln.base_binding._internal.ValueChangeListenerHelper;
import ln.base_binding.bool.AbstractBooleanBinding;
import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.notnull.AbstractNotNullBinding;
import ln.base_binding.notnull.NotNullBinding;
import ln.base_binding.notnull.ObservableNotNull;
import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.locale.DataFormatContext;
import ln.base_data.text.Text;
import ln.base_util.EqualsAndHashCodeUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Base class of every observable: keeps the validity and the listeners, and notifies the
 * listeners once each time a valid value becomes invalid.
 */
public abstract class AbstractObservableValue<T> implements ObservableValue<T> {

	/**
	 * Invalidation events fire only on a valid-to-invalid step. Whatever marks the value valid
	 * again, typically a read, re-arms the next event.
	 */
	private boolean valid;

	/**
	 * Null, one listener or a list, as stored by InvalidationListenerChain. The change listener
	 * helper is registered here as one more invalidation listener.
	 */
	private transient InvalidationListener invalidationListener;

	/**
	 * Holds all change listeners; null while none is registered.
	 */
	private transient ValueChangeListenerHelper<T> changeListenerHelper;

	/**
	 * A value created invalid fires no invalidation event until it has been marked valid once.
	 */
	protected AbstractObservableValue(boolean valid) {
		this.valid = valid;
	}


	// validity
	// --------

	@Override
	public final boolean isValid() {
		return valid;
	}

	protected final void markValid() {
		valid = true;
	}

	/**
	 * Acts only on a valid-to-invalid change: calls invalidated, then notifies the listeners.
	 */
	protected final void markInvalid() {
		// Repeated invalidations while already invalid are dropped. Listeners therefore see one
		// event per valid period, not one per change.
		if (!valid)
			return;
		valid = false;
		// Runs before the listeners, so anything a subclass updates here is in place when a
		// listener reads the value.
		invalidated();
		if (invalidationListener != null)
			invalidationListener.invalidated(this);
	}

	/**
	 * Called by markInvalid, whether or not a listener is registered.
	 */
	protected void invalidated() { }


	// listeners
	// ---------

	@Override
	public void addInvalidationListener(@NotNull InvalidationListener listener) {
		// Checked before adding, because afterwards the chain is never null.
		boolean first = !isObserved();
		invalidationListener = InvalidationListenerChain.INSTANCE.add(invalidationListener, listener);
		if (first)
			handleFirstListenerAdded();
	}

	@Override
	public void removeInvalidationListener(@NotNull InvalidationListener listener) {
		// Removing from an unobserved value does nothing and does not call
		// handleLastListenerRemoved.
		if (invalidationListener == null)
			return;
		invalidationListener = InvalidationListenerChain.INSTANCE.remove(invalidationListener, listener);
		// The chain stays non-null when the listener was not registered, so only a real last
		// removal reaches this.
		if (invalidationListener == null)
			handleLastListenerRemoved();
	}

	@Override
	public void addChangeListener(@NotNull ValueChangeListener<T> listener) {
		// One helper serves all change listeners and occupies a single slot in the invalidation
		// chain.
		if (changeListenerHelper != null) {
			changeListenerHelper.addChangeListener(listener);
			return;
		}
		ValueChangeListenerHelper<T> helper = new ValueChangeListenerHelper<>();
		helper.addChangeListener(listener);
		changeListenerHelper = helper;
		// Registered before the first read, so a binding is observed and initialised when read.
		addInvalidationListener(helper);
		// The current value becomes the baseline old value, so the first change is reported as,
		// for example, 1>2.
		helper.initValue(getValueAsObject());
	}

	@Override
	public void removeChangeListener(@NotNull ValueChangeListener<T> listener) {
		ValueChangeListenerHelper<T> helper = changeListenerHelper;
		// A true result must mean the helper has no listeners left, because the helper and all it
		// holds are dropped below.
		if (helper == null || !helper.removeChangeListener(listener))
			return;
		changeListenerHelper = null;
		// Calls handleLastListenerRemoved if no invalidation listener remains either.
		removeInvalidationListener(helper);
	}

	/**
	 * Called when the first listener, invalidation or change, is added.
	 */
	protected void handleFirstListenerAdded() { }

	/**
	 * Called when the last listener, invalidation or change, is removed.
	 */
	protected void handleLastListenerRemoved() { }

	/**
	 * Also true while only change listeners exist, since their helper sits in the invalidation
	 * chain.
	 */
	protected final boolean isObserved() {
		return invalidationListener != null;
	}


	// assertions
	// ----------

	protected boolean isDisposed() {
		return false;
	}

	protected final void assertNotDisposed() {
		// Checked only when assertions are enabled.
		assert !isDisposed() : "disposed";
	}

	protected void assertGetAllowed() {
		assertNotDisposed();
	}


	// derived bindings
	// ----------------

	@Override
	@NotNull
	public final NotNullBinding<Text> format(@NotNull ObservableNotNull<DataFormatContext> context) {
		return new AbstractNotNullBinding<Text>(this, context) {
			@Override
			protected Text compute() {
				// Argument 0 is this value and argument 1 the context, in the order passed to the
				// constructor.
				return ((DataFormatContext) getArgAsObject(1)).format(getArgAsObject(0));
			}
		};
	}

	@Override
	@NotNull
	public final NotNullBinding<Text> format(@NotNull FormatFunction<T> formatFunction) {
		return new AbstractNotNullBinding<Text>(this) {
			@Override
			protected Text compute() {
				// Unchecked cast; argument 0 is this observable's value.
				return formatFunction.apply((T) getArgAsObject(0));
			}
		};
	}

	@Override
	@NotNull
	public final BooleanBinding isEqualTo(@NotNull ObservableValue<T> target) {
		return new AbstractBooleanBinding(this, target) {
			@Override
			protected boolean compute() {
				return EqualsAndHashCodeUtil.equals(getArgAsObject(0), getArgAsObject(1));
			}
		};
	}

	@Override
	@NotNull
	public final BooleanBinding isEqualTo(T target) {
		return new AbstractBooleanBinding(this) {
			@Override
			protected boolean compute() {
				// The target is fixed when the binding is created; only this value is observed.
				return EqualsAndHashCodeUtil.equals(getArgAsObject(0), target);
			}
		};
	}

	@Override
	@NotNull
	public final <V extends Data> ObservableNotNull<V> convert(DataType<V> targetType) {
		return new AbstractNotNullBinding<V>(this) {
			@Override
			protected V compute() {
				return (V) targetType.convert((Data) getArgAsObject(0));
			}
		};
	}


	// debug
	// -----

	@Override
	public void setDebugName(@NotNull String debugName) {
		ObservableValueDebugManager.getInstance().addDebugName(this, debugName);
	}

	@Override
	public String getDebugName() {
		return ObservableValueDebugManager.getInstance().getDebugName(this);
	}
}
