// Replacement for the module ln.base_data, which can't be had here.
package ln.base_data.num;

public final class Float64 implements NumericData {

	private final double value;

	private Float64(double value) {
		this.value = value;
	}

	public static Float64 valueOf(double value) {
		return new Float64(value);
	}

	@Override
	public double doubleValue() {
		return value;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Float64 f && Double.doubleToLongBits(f.value) == Double.doubleToLongBits(value);
	}

	@Override
	public int hashCode() {
		return Double.hashCode(value);
	}
}
