/*
 * Marks a boolean observable that is also a Binding over Bool values.
 */
package ln.base_binding.bool;

import ln.base_binding.Binding;
import ln.base_data.other.Bool;

public interface BooleanBinding extends R_ObservableBoolean, Binding<Bool>
{
}
