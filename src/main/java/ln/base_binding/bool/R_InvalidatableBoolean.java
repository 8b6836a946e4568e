/*
 * Boolean observable whose value comes only from a subclass's validateValue; invalidate lets
 * outside code force a recompute on the next read.
 */
package ln.base_binding.bool;

import ln.base_binding.Invalidatable;

public abstract class R_InvalidatableBoolean extends R_AbstractObservableBoolean implements Invalidatable
{

    protected R_InvalidatableBoolean()
    {
    }

    @Override
    public final void invalidate()
    {
        markInvalid();
    }

    @Override
    protected abstract boolean validateValue();

}
