package ln.base_binding.int32;

import com.calnolio.base.collection.list.IList;

import ln.base_binding.InvalidationListener;
import ln.base_binding.ObservableValue;
import ln.base_binding.bool.R_ObservableBoolean;
import ln.base_binding.float32.ObservableFloat;
import ln.base_binding.float64.ObservableDouble;

import org.jetbrains.annotations.NotNull;

/**
 * Base class for {@link IntBinding} implementations composed of {@link ObservableValue} dependencies. Subclasses
 * implement the {@link #compute()} method to calculate the binding's value whenever a dependency is invalidated, and
 * may override {@link #doInit()} and {@link #doDispose()} to perform any necessary additional initialization and cleanup.
 *
 */
public abstract class AbstractIntBinding extends ObservableIntBase implements IntBinding, InvalidationListener {
    /** List of dependencies that make up this binding */
    private IList<ObservableValue> inputs;

    /**
     * Creates a new {@link AbstractIntBinding} with the given input dependency.
     *
     * @param input         One dependency this binding is composed of
     */
    protected AbstractIntBinding(ObservableValue input) {
        // The single-input constructor registers the listener right away, so the binding observes
        // its input from construction on.
        this.inputs = IList.of(input);
        input.addInvalidationListener(this);
    }

    /**
     * Creates a new {@link AbstractIntBinding} with the given input dependencies.
     *
     * @param inputs        Dependencies this binding is composed of
     */
    protected AbstractIntBinding(ObservableValue... inputs) {
        // The inputs are kept in the order given, and the getArgAs methods index into this order.
        this.inputs = IList.of(inputs);
        // Registration happens in the constructor, so each input notifies this binding from
        // creation until the last listener is removed.
        for (ObservableValue input : this.inputs) {
            input.addInvalidationListener(this);
        }
    }

    /**
     * An input change only marks this binding invalid; compute() runs lazily on the next get().
     */
    @Override
    public final void invalidated(@NotNull ObservableValue observable) {
        markInvalid();
    }

    /**
     * {@inheritDoc}
     *
     * @return Boolean flag indicating whether this binding has been disposed.
     */
    @Override
    protected final boolean isDisposed() {
        // Disposal is signalled by inputs being null, so once handleLastListenerRemoved has run,
        // the getArgAs methods would fail on the null list.
        return inputs == null;
    }

    /**
     * Calculates and returns the binding's value
     *
     * @return Calculated value
     */
    @Override
    protected final int validateValue() {
        // Called by ObservableIntBase.get() only when the cached value is invalid.
        return compute();
    }

    /**
     * Calculates and returns the binding's value
     *
     * @return Calculated value
     */
    protected abstract int compute();

    /**
     * doInit runs when the first listener is added, but the input listeners were already
     * registered in the constructor.
     */
    @Override
    protected final void handleFirstListenerAdded() {
        doInit();
    }

    @Override
    protected final void handleLastListenerRemoved() {
        // Disposing twice trips this assertion, because inputs is already null after the first
        // disposal.
        assertNotDisposed();

        // Every input must drop this listener before inputs is cleared, otherwise the inputs would
        // keep referencing a dead binding.
        for (ObservableValue input : inputs) {
            input.removeInvalidationListener(this);
        }

        inputs = null;

        // doDispose runs after the inputs are released, so a subclass hook can no longer read any
        // argument.
        doDispose();
    }

    @Override
    protected final void assertGetAllowed() {
        super.assertGetAllowed();

        // A value is only readable while someone observes the binding; after the last listener
        // leaves the inputs are gone.
        assert isObserved(): "get not allowed if weak and no listeners registered";
    }

    /**
     * Get input at given index as an Object
     *
     * @param index     Input dependency index
     * @return Input dependency value
     */
    protected final Object getArgAsObject(int index) {
        // The index must be in the range 0 to getArgCount() - 1.
        return inputs.get(index).getValueAsObject();
    }

    /**
     * Get input at given index as a boolean
     *
     * @param index     Input dependency index
     * @return Input dependency value
     */
    protected final boolean getArgAsBoolean(int index) {
        // These casts assume the input at the index has the matching observable type; a mismatch
        // throws ClassCastException.
        return ((R_ObservableBoolean) inputs.get(index)).isTrue();
    }

    /**
     * Get input at given index as a float
     *
     * @param index     Input dependency index
     * @return Input dependency value
     */
    protected final float getArgAsFloat(int index) {
        return ((ObservableFloat)inputs.get(index)).get();
    }

    /**
     * Get input at given index as a double
     *
     * @param index     Input dependency index
     * @return Input dependency value
     */
    protected final double getArgAsDouble(int index) {
        return ((ObservableDouble)inputs.get(index)).get();
    }

    /**
     * Get input at given index as an int
     *
     * @param index     Input dependency index
     * @return Input dependency value
     */
    protected final int getArgAsInt(int index) {
        // Every arithmetic subclass in ObservableIntBase reads its operands through this method.
        return ((ObservableInt)inputs.get(index)).get();
    }

    /**
     * Get input count
     *
     * @return Number of inputs this binding is composed of
     */
    protected final int getArgCount() {
        // getArgCount is only valid before disposal, since inputs is null afterwards.
        return inputs.size();
    }

    /**
     * Hook method for performing any necessary initialization after the first change listener was added.
     */
    protected void doInit() { /* hook for subclasses */ }

    /**
     * Hook method for performing any necessary cleanup before the last change listener is removed.
     */
    protected void doDispose() { /* hook for subclasses */ }
}
