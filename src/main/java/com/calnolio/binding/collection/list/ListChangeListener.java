package com.calnolio.binding.collection.list;

/**
 * A listener that is notified about changes in {@link R_ObservableList}.
 *
 * @param <E>
 * 		element type
 */
@FunctionalInterface
public interface ListChangeListener<E> {

    /**
     * Indicates {@link R_ObservableList} changes. For example:
     * {@code list} has changed by {@code type}, which effected {@code startIndex} to {@code endIndex} range.
     * Each interval includes the <strong>inclusive</strong> {@code Start} and the <strong>exclusive</strong> {@code End}
     * bounds in the <i>from,to</i> fashion.
     *
     * <p>
     * For example, if an element is added to the list sized 10, then the arguments will be passed as
     * {@code list, ListChange.ADDED, 10, 11} since at index 10 there is now one more element.
     * If element is added at index 0, the arguments will be {@code list, ListChange.ADDED, 0, 1}, and so on.
     * </p>
     *
     * @param source
     * 		the changed observable list
     * @param changeType
     * 		the type of the change that triggered this {@link ListChange}
     * @param startIndex
     * 		the smallest modified index
     * @param endIndex
     * 		the largest modified index plus one
     * @param oldValue
     * 		the item that is replaced/removed at {@code startIndex} index if change type is one of
     *        {@code ListChange#REPLACED} or {@code ListChange#REMOVED}
     * @param newValue
     * 		the item that is put/added at {@code startIndex} index if change type is one of
     *        {@code ListChange#REPLACED} or {@code ListChange#ADDED}
     */
    void change(R_ObservableList<E> source, ListChange changeType, int startIndex, int endIndex, E oldValue, E newValue);

}
