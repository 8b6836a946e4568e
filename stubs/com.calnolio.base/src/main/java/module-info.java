// Replacement for the module com.calnolio.base, which can't be had here.
module com.calnolio.base {
	exports com.calnolio.base.collection;
	exports com.calnolio.base.collection.iterate;
	exports com.calnolio.base.collection.iterate.underthehood;
	exports com.calnolio.base.collection.list;
	exports com.calnolio.base.collection.map;
	exports com.calnolio.base.collection.set;
	exports com.calnolio.base.collection.sugar;
}
