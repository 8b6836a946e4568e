/**
 * Declares the open module ln.base_binding, its five required modules and the packages it exports,
 * both the ln.base_binding packages and the collection binding packages. Because the module is
 * open, all of its packages are also reachable by deep reflection at run time.
 */
open module ln.base_binding {
    requires org.jetbrains.annotations;
    requires jdk.unsupported;
    requires ln.base_data;
    requires ln.base_util;
    requires com.calnolio.base;

    exports ln.base_binding;

    exports com.calnolio.binding.collection.list;
    exports com.calnolio.binding.collection.map;
    exports com.calnolio.binding.collection.set;
    exports com.calnolio.binding.collection.util;

    exports ln.base_binding.bool;
    exports ln.base_binding.float32;
    exports ln.base_binding.float64;
    exports ln.base_binding.int32;
    exports ln.base_binding.object;
    exports ln.base_binding.nullsafe;
    exports ln.base_binding.notnull;
    exports ln.base_binding.listener;
    exports ln.base_binding.function;
    exports ln.base_binding.nullable;
    exports ln.base_binding.util;
    exports ln.base_binding.underthehood;
}
