// Replacement for the module ln.base_data, which can't be had here.
package ln.base_data.num;

public final class Int32 implements NumericData {

	private final int value;

	private Int32(int value) {
		this.value = value;
	}

	public static Int32 valueOf(int value) {
		return new Int32(value);
	}

	public int intValue() {
		return value;
	}

	@Override
	public double doubleValue() {
		return value;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Int32 i && i.value == value;
	}

	@Override
	public int hashCode() {
		return Integer.hashCode(value);
	}
}
