package ln.base_binding.float64;

import com.calnolio.base.collection.list.IList;


import ln.base_binding.InvalidationListener;
import ln.base_binding.ObservableValue;
import ln.base_binding.bool.R_ObservableBoolean;
import ln.base_binding.float32.ObservableFloat;
import ln.base_binding.int32.ObservableInt;

import org.jetbrains.annotations.NotNull;

/**
 * base class for all {@link DoubleBinding double bindings}
 * @see AbstractDoubleProperty
 */
@SuppressWarnings({
    "WeakerAccess",
    "unused"
})
public abstract class AbstractDoubleBinding extends AbstractObservableDouble implements
        DoubleBinding, InvalidationListener {
    // null once the last listener is removed; isDisposed() reports that state, so every arg
    // accessor below needs the binding still observed.
    private IList<ObservableValue> args;

    /**
     * creates binding with single arg
     * @param arg arg
     */
    protected AbstractDoubleBinding(ObservableValue arg) {
        args = IList.of(arg);
        // registers this so any change in the arg only marks the binding invalid; compute() runs
        // later, on the next read.
        arg.addInvalidationListener(this);
    }

    /**
     * creates binding with multiple args
     * @param args args
     */
    protected AbstractDoubleBinding(ObservableValue ... args) {
        // one listener registration per arg; a null entry here throws at the loop below.
        this.args = IList.of(args);
        for (ObservableValue arg : this.args) {
            //noinspection ConstantConditions
            arg.addInvalidationListener(this);
        }
    }

    @Override
    public final void invalidated(@NotNull ObservableValue dep) {
        markInvalid();
    }

    /** {@inheritDoc} */
    @Override
    protected final boolean isDisposed() {
        // disposal is one-way: after handleLastListenerRemoved() the args are gone and this
        // binding can never be observed again.
        return args == null;
    }

    @Override
    protected final double validateValue() {
        return compute();
    }

    /**
     * computes the value
     * @return value
     */
    protected abstract double compute();

    @Override
    protected final void handleFirstListenerAdded() {
        // args are already subscribed in the constructor, so this only gives subclasses a hook.
        doInit();
    }

    /**
     * called when the first listener is added
     * <p>default impl is no-op</p>
     */
    protected void doInit() {
        // empty
    }

    @Override
    protected final void handleLastListenerRemoved() {
        // a second removal of the last listener would otherwise fail with a null args list.
        assertNotDisposed();
        //noinspection ConstantConditions
        for (ObservableValue arg : args) {
            arg.removeInvalidationListener(this);
        }
        // cleared after unsubscribing so the args no longer reference this binding and it can be
        // collected.
        args = null;
        doDispose();
    }

    /**
     * called when the last listener is removed, after the args
     * have been released
     * <p>default impl is no-op</p>
     */
    protected void doDispose() {
        // empty
    }

    /** {@inheritDoc} */
    @Override
    protected final void assertGetAllowed() {
        super.assertGetAllowed();
        // a weak binding only tracks its args while observed, so a get without listeners could
        // return a stale value.
        assert isObserved() : "get not allowed if weak and no listeners registered";
    }

    /**
     * gets arg {@link ObservableValue#getValueAsObject() object value} by index
     * @param index arg index
     * @return value
     */
    protected final Object getArgAsObject(int index) {
        return args.get(index).getValueAsObject();
    }

    /**
     * gets arg {@link R_ObservableBoolean#isTrue() boolean value} by index
     * @param index arg index
     * @return value
     */
    protected final boolean getArgAsBoolean(int index) {
        //noinspection ConstantConditions
        return ((R_ObservableBoolean) args.get(index)).isTrue();
    }

    /**
     * gets {@link ObservableFloat#get() float value} by index
     * @param index arg list index
     * @return value
     */
    protected final float getArgAsFloat(int index) {
        // the cast throws ClassCastException if the arg at this index is not of the expected
        // observable type; the same holds for the other typed accessors.
        return ((ObservableFloat) args.get(index)).get();
    }

    /**
     * gets {@link ObservableDouble#get() double value} by index
     * @param index arg list index
     * @return value
     */
    protected final double getArgAsDouble(int index) {
        return ((ObservableDouble) args.get(index)).get();
    }

    /**
     * gets {@link ObservableInt#get() int value} by index
     * @param index arg list index
     * @return value
     */
    protected final int getArgAsInt(int index) {
        return ((ObservableInt) args.get(index)).get();
    }

    /**
     * gets arg count
     * @return count
     */
    protected final int getArgCount() {
        // throws NullPointerException once disposed, since args is then null.
        return args.size();
    }
}
