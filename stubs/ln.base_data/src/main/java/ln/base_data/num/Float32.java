// Replacement for the module ln.base_data, which can't be had here.
package ln.base_data.num;

public final class Float32 implements NumericData {

	private final float value;

	private Float32(float value) {
		this.value = value;
	}

	public static Float32 valueOf(float value) {
		return new Float32(value);
	}

	public float floatValue() {
		return value;
	}

	@Override
	public double doubleValue() {
		return value;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Float32 f && Float.floatToIntBits(f.value) == Float.floatToIntBits(value);
	}

	@Override
	public int hashCode() {
		return Float.hashCode(value);
	}
}
