package ln.base_binding.object;

import com.calnolio.base.collection.list.IList;


import ln.base_binding.InvalidationListener;
import ln.base_binding.ObservableValue;
import ln.base_binding.bool.R_ObservableBoolean;
import ln.base_binding.float32.ObservableFloat;
import ln.base_binding.float64.ObservableDouble;
import ln.base_binding.int32.ObservableInt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An {@link ObjectBinding} that holds an object reference.
 *
 * @param <T> the value type of the underlying {@link ObservableObject}
 */
public abstract class AbstractObjectBinding<T> extends AbstractObservableObject<T> implements ObjectBinding<T>, InvalidationListener {

    /**
     * Null only after the last listener is removed; every argument accessor relies on it being
     * non-null before then.
     */
    @Nullable
    private IList<ObservableValue> arguments;

    /**
     * To be used when there's a single argument. Subscribes this object to {@code argument}.
     */
    @SuppressWarnings("unchecked")
    protected AbstractObjectBinding(ObservableValue argument) {
        // Subscribing in the constructor means arguments invalidate this binding even before
        // anyone observes it.
        this.arguments = IList.of(argument);
        argument.addInvalidationListener(this);
    }

    /**
     * Subscribes this object to all provided {@code arguments}.
     */
    @SuppressWarnings("unchecked")
    protected AbstractObjectBinding(ObservableValue... arguments) {
        this.arguments = IList.of(arguments);
        for (ObservableValue argument : this.arguments) {
            argument.addInvalidationListener(this);
        }
    }

    @Override
    public final void invalidated(@NotNull ObservableValue invalidatedValue) {
        // Only flags the cached value stale; compute runs lazily on the next get.
        markInvalid();
    }

    @Override
    protected final boolean isDisposed() {
        // Disposal is one-way: nothing sets the arguments back, so a binding cannot be re-observed
        // after its last listener leaves.
        return arguments == null;
    }

    @Override
    protected final T validateValue() {
        return compute();
    }

    /**
     * Creates the resulting object.
     */
    protected abstract T compute();

    /**
     * This gets called when the first listener is added and delegates to {@link #doInit()}.
     */
    @Override
    protected final void handleFirstListenerAdded() {
        doInit();
    }

    /**
     * This gets called when the last listener is removed. Unsubscribes from all arguments and delegates to
     * {@link #doDispose()}.
     */
    @Override
    protected final void handleLastListenerRemoved() {
        // Removing the last listener twice would hit a null argument list, so this guards against
        // a second dispose.
        assertNotDisposed();

        for (ObservableValue argument : arguments) {
            argument.removeInvalidationListener(this);
        }
        // Cleared before doDispose so subclasses see the binding as disposed; getArg helpers must
        // not be used from doDispose.
        arguments = null;
        doDispose();
    }

    @Override
    protected final void assertGetAllowed() {
        // get is only allowed while this binding is observed
        super.assertGetAllowed();
        // Reading an unobserved binding is rejected because it is not subscribed consistently and
        // may have been disposed.
        assert isObserved() : "get not allowed if no listeners registered";
    }

    /**
     * Obtains the value of the specified argument.
     */
    protected final Object getArgAsObject(int i) {
        // Throws if i is outside 0 to getArgCount() minus one; with one-argument bindings only
        // index 0 is valid.
        return arguments.get(i).getValueAsObject();
    }

    /**
     * Obtains the specified argument and assumes that it is an {@link R_ObservableBoolean}.
     */
    protected final boolean getArgAsBoolean(int i) {
        // A ClassCastException follows if the argument at i is not boolean-typed.
        return ((R_ObservableBoolean) arguments.get(i)).isTrue();
    }

    /**
     * Obtains the specified argument and assumes that it is an {@link ObservableFloat}.
     */
    protected final float getArgAsFloat(int i) {
        return ((ObservableFloat) arguments.get(i)).get();
    }

    /**
     * Obtains the specified argument and assumes that it is an {@link ObservableDouble}.
     */
    protected final double getArgAsDouble(int i) {
        return ((ObservableDouble) arguments.get(i)).get();
    }

    /**
     * Obtains the specified argument and assumes that it is an {@link ObservableInt}.
     */
    protected final int getArgAsInt(int i) {
        return ((ObservableInt) arguments.get(i)).get();
    }

    protected final int getArgCount() {
        // Fails with a null list once the binding is disposed.
        return arguments.size();
    }

    /**
     * Override this to perform work upon creating the first listener.
     */
    protected void doInit() {}

    /**
     * Override this to perform work upon removing the last listener.
     */
    protected void doDispose() {}

}
