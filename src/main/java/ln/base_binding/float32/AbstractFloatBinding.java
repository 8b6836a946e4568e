/*
 * Computes a float from a fixed list of operand observables. Each constructor registers the
 * binding as an invalidation listener on every operand. An operand change marks the binding
 * invalid, and the next get calls compute, which reads the operands by position through the
 * getArgAs* helpers. When the first listener arrives, doInit runs. When the last listener leaves,
 * the binding deregisters from all operands, drops them and calls doDispose. After that it counts
 * as disposed and cannot be revived, since no method adds operands again.
 */
package ln.base_binding.float32;

import com.calnolio.base.collection.list.IList;

import ln.base_binding.InvalidationListener;
import ln.base_binding.ObservableValue;
import ln.base_binding.bool.R_ObservableBoolean;
import ln.base_binding.float64.ObservableDouble;
import ln.base_binding.int32.ObservableInt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractFloatBinding extends AbstractObservableFloat implements FloatBinding, InvalidationListener {
	
	/**
	 * Operands in constructor order; null once disposed, which is exactly what isDisposed tests.
	 */
	@Nullable private IList<ObservableValue> args;

	protected AbstractFloatBinding(ObservableValue arg) {
		args = IList.of(arg);
		arg.addInvalidationListener(this);
	}
	
	protected AbstractFloatBinding(ObservableValue... args) {
		assert args.length != 0
				: "bindings must be bound to the values they are listening to during instantiation - there mustn't be any means to add such values later";
		this.args = IList.of(args);
		for (ObservableValue arg : args)
			arg.addInvalidationListener(this);
	}

	/**
	 * Only marks invalid; the new value is not computed until someone calls get.
	 */
	@Override
	public final void invalidated(@NotNull ObservableValue observable) {
		assert !isDisposed() : "invalidated not allowed on a disposed instance";
		markInvalid();
	}

	@Override
	protected final boolean isDisposed() {
		return args == null;
	}

	protected void doInit() {
	}

	protected void doDispose() {
	}

	@Override
	protected final float validateValue() {
		return compute();
	}

	protected abstract float compute();

	@Override
	protected final void handleFirstListenerAdded() {
		doInit();
	}
	
	/**
	 * Removing the listener from every operand before nulling args lets the operands stop
	 * referencing this binding; afterwards any getArgAs* call would fail on the null list.
	 */
	@Override
	protected final void handleLastListenerRemoved() {
		assertNotDisposed();
		for (ObservableValue arg : args)
			arg.removeInvalidationListener(this);
		args = null;
		doDispose();
	}

	/**
	 * Beyond the superclass check, get is only allowed while at least one listener is registered,
	 * i.e. between first-listener init and last-listener disposal.
	 */
	@Override
	protected final void assertGetAllowed() {
		super.assertGetAllowed();
		assert isObserved() : "get not allowed if weak and no listeners registered";
	}

	/**
	 * Position is the index in the constructor's argument order. The typed variants below cast the
	 * operand, so asking for the wrong type throws ClassCastException.
	 */
	protected final Object getArgAsObject(int pos) {
		return args.get(pos).getValueAsObject();
	}

	protected final boolean getArgAsBoolean(int pos) {
		return ((R_ObservableBoolean) args.get(pos)).isTrue();
	}

	protected final float getArgAsFloat(int pos) {
		return ((ObservableFloat) args.get(pos)).get();
	}

	protected final double getArgAsDouble(int pos) {
		return ((ObservableDouble) args.get(pos)).get();
	}

	protected final int getArgAsInt(int pos) {
		return ((ObservableInt) args.get(pos)).get();
	}
	
	protected final int getArgCount() {
		return args.size();
	}

}
