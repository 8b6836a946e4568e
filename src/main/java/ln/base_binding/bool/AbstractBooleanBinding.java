/*
 * Base for boolean values derived from one or more observable arguments. Each constructor
 * registers this object as an invalidation listener on every argument, so any argument change
 * marks the cached value invalid, and the next read recomputes it through the subclass's compute.
 * Subclasses read arguments by index with the getArg helpers, and the indexes match the
 * constructor argument order. When the last listener is removed, the binding detaches from all
 * arguments and nulls its list, which is what isDisposed reports; nothing in this class registers
 * the arguments again.
 */
package ln.base_binding.bool;

import com.calnolio.base.collection.list.IList;


import ln.base_binding.InvalidationListener;
import ln.base_binding.ObservableValue;
import ln.base_binding.float32.ObservableFloat;
import ln.base_binding.float64.ObservableDouble;
import ln.base_binding.int32.ObservableInt;
import ln.base_data.other.Bool;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractBooleanBinding extends R_AbstractObservableBoolean implements InvalidationListener, BooleanBinding
{

    /**
     * Argument observables in constructor order; null once the binding is disposed.
     */
    private IList<ObservableValue> arguments;


    protected AbstractBooleanBinding(ObservableValue arg)
    {
        arguments = IList.of(arg);
        arg.addInvalidationListener(this);
    }

    protected AbstractBooleanBinding(ObservableValue... args)
    {
        arguments = IList.of(args);
        for (ObservableValue arg : arguments)
            arg.addInvalidationListener(this);
    }

    @Override
    public final void invalidated(@NotNull ObservableValue observable)
    {
        markInvalid();
    }


    @Override
    protected final boolean isDisposed()
    {
        return arguments == null;
    }

    @Override
    protected final boolean validateValue()
    {
        return compute();
    }

    protected abstract boolean compute();

    @Override
    protected final void handleFirstListenerAdded()
    {
        doInit();
    }

    @Override
    protected final void handleLastListenerRemoved()
    {
        // Disposing twice would fail here, because the loop below needs the list that the first
        // disposal cleared.
        assertNotDisposed();

        for (ObservableValue arg : arguments)
            arg.removeInvalidationListener(this);

        // Clearing the list must follow the listener removal, since the loop still iterates it;
        // once it is null, isDisposed returns true.
        arguments = null;

        doDispose();
    }

    @Override
    protected final void assertGetAllowed()
    {
        super.assertGetAllowed();
        // Beyond the parent check, reads are asserted to happen only while something observes this
        // binding; with assertions off, this check does nothing.
        assert isObserved() : "get not allowed if weak and no listeners registered";
    }

    protected final Object getArgAsObject(int index)
    {
        return arguments.get(index).getValueAsObject();
    }

    protected final boolean getArgAsBoolean(int index)
    {
        Bool value = (Bool)arguments.get(index).getValueAsObject();
        // A null argument value reads as false, so a NotBinding over a null argument yields true.
        return (value != null) && value.booleanValue();
    }

    protected final float getArgAsFloat(int index)
    {
        // Casts the argument, so it throws ClassCastException if the observable at that index is
        // not an ObservableFloat; the int and double helpers behave the same way.
        return ((ObservableFloat)arguments.get(index)).get();
    }

    protected final double getArgAsDouble(int index)
    {
        return ((ObservableDouble)arguments.get(index)).get();
    }

    protected final int getArgAsInt(int index)
    {
        return ((ObservableInt)arguments.get(index)).get();
    }

    protected final int getArgCount()
    {
        return arguments.size();
    }

    protected void doInit()
    {
    }

    protected void doDispose()
    {
    }

}
