package ln.base_binding.notnull;

import ln.base_binding.nullsafe.NullsafeProperty;

/**
 * A not-null value that can be set, bound and synchronized.
 */
public interface NotNullProperty<T> extends ObservableNotNull<T>, NullsafeProperty<T> { // TODO add original methods
		
}
