/*
 * Static adapters between the boxed Bool and primitive boolean forms, and between numeric data and
 * float or double observables. Each returns a binding computed from its single argument.
 */
package ln.base_binding;

import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.bool.R_ObservableBoolean;
import ln.base_binding.float32.FloatBinding;
import ln.base_binding.float32.ObservableFloat;
import ln.base_binding.float64.ObservableDouble;
import ln.base_binding.notnull.AbstractNotNullBinding;
import ln.base_binding.notnull.NotNullBinding;
import ln.base_binding.object.AbstractObjectBinding;
import ln.base_binding.object.ObjectBinding;
import ln.base_binding.object.ObservableObject;
import ln.base_data.DataType;
import ln.base_data.num.Float32;
import ln.base_data.num.Float64;
import ln.base_data.num.NumericData;
import ln.base_data.other.Bool;

public class Bindings {
	
	public static BooleanBinding toBoolean(ObservableObject<Bool> bool) {
		return bool.boxedBoolean(Bool::isTrue);
	}

	public static ObjectBinding<Bool> toBool(R_ObservableBoolean rob) {
		// The anonymous binding has rob as its only argument, so getArgAsBoolean(0) reads its
		// current value whenever compute runs.
		return new AbstractObjectBinding<Bool>(rob) {
			@Override
			protected Bool compute() {
				return Bool.valueOf(getArgAsBoolean(0));
			}
		};
	}
	
	public static FloatBinding toFloat(ObservableObject<? extends NumericData> obs) {
		// The value goes through doubleValue and is then narrowed to float, so precision beyond
		// float is rounded away.
		return obs.boxedFloat(f -> (float) f.doubleValue());
	}

	public static <T extends NumericData> NotNullBinding<T> toNumericData(ObservableFloat float32, final DataType<T> dataType) {
		return new AbstractNotNullBinding<T>(float32) {
			@Override
			protected T compute() {
				// The argument is cast to Float32 before conversion, and dataType decides how it
				// becomes T.
				return (T) dataType.convert((Float32) getArgAsObject(0));
			}
		};
	}
	
	public static <T extends NumericData> NotNullBinding<T> toNumericData(ObservableDouble od, final DataType<T> dataType) {
		return new AbstractNotNullBinding<T>(od) {
			@Override
			protected T compute() {
				// Works like the float overload, except that the argument is read as Float64.
				return (T) dataType.convert((Float64) getArgAsObject(0));
			}
		};
	}
}
