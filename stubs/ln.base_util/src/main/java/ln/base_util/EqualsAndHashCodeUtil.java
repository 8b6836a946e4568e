// Replacement for the module ln.base_util, which can't be had here.
package ln.base_util;

public final class EqualsAndHashCodeUtil {

	private EqualsAndHashCodeUtil() {
	}

	public static boolean equals(Object a, Object b) {
		return a == null ? b == null : b != null && a.equals(b);
	}
}
