/*
 * Keeps two writable observable lists in step in both directions, converting elements with an
 * ElementMapper one way and with its inverse the other way. The constructor overwrites the target
 * with mapped copies of the source and then attaches one MirrorListener to each list. Both
 * listeners share one AtomicBoolean, so while one of them replays a change, the changes that the
 * replay raises on the other list are not sent back. destroy detaches both listeners and leaves
 * both lists with their current contents.
 */
package com.calnolio.binding.collection.list._internal;

import com.calnolio.base.collection.list.IList;
import com.calnolio.binding.collection.list.ListChange;
import com.calnolio.binding.collection.list.ListChangeListener;
import com.calnolio.binding.collection.list.R_ObservableList;
import com.calnolio.binding.collection.list.W_ObservableList;
import com.calnolio.binding.collection.util.ElementMapper;

import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;

class ListSynchronizer<M, N> {

  /**
   * Replays the finished single-element changes of one list onto another. WILL_ changes fall
   * through to the empty default branch, so only completed changes are mirrored.
   */
  private static class MirrorListener<O, T> implements ListChangeListener<O> {

    private final AtomicBoolean updating;
    private final W_ObservableList<T> target;
    private final ElementMapper<O, T> mapper;

    private MirrorListener(AtomicBoolean updating, W_ObservableList<T> target, ElementMapper<O, T> mapper) {
      this.updating = updating;
      this.target = target;
      this.mapper = mapper;
    }

    @Override
    public void change(R_ObservableList<O> list, ListChange change, int oldIndex, int newIndex, O pred, O succ) {
      // the shared flag keeps the mirrored change from bouncing back to its origin
      if(updating.compareAndSet(false, true)) {
        try {
          switch(change) {
            case ADDED:
              target.injectAt(newIndex, mapper.create(succ));
              break;

            case REPLACED:
              // The mapper drops the outgoing element before a counterpart for the new one is
              // created and put at the same index.
              mapper.remove(pred);
              target.replaceAt(newIndex, mapper.create(succ));
              break;

            case MOVED:
              target.move(oldIndex, newIndex, 1);
              break;

            case REVERSED:
              target.reverse();
              break;

            case SORTED:
              // The origin's comparator does not arrive with the change, so each target element is
              // mapped back through the inverse and ranked by the index its origin now has in the
              // sorted origin list.
              target.sort(Comparator.comparingInt(element -> list.indexOf(mapper.getInverse().lookUp(element))));
              break;

            case REMOVED:
              mapper.remove(pred);
              target.extractAt(oldIndex);
              break;

            default:
          }
        }
        finally {
          // Reset in finally, so an exception during a replay does not leave both directions
          // muted.
          updating.set(false);
        }
      }
    }
  }

  private final W_ObservableList<M> sourceList;
  private final W_ObservableList<N> targetList;
  private final MirrorListener<M, N> forwardListener;
  private final MirrorListener<N, M> backwardListener;

  ListSynchronizer(W_ObservableList<M> sourceList, W_ObservableList<N> targetList, ElementMapper<M, N> mapping) {
    this.sourceList = sourceList;
    this.targetList = targetList;

    // Filled before the listeners are attached, so this first copy is not mirrored back into the
    // source.
    targetList.clear();
    targetList.injectAll(IList.ofAll(sourceList.map(mapping::create)));

    AtomicBoolean updating = new AtomicBoolean(false);
    forwardListener = new MirrorListener<>(updating, targetList, mapping);
    backwardListener = new MirrorListener<>(updating, sourceList, mapping.getInverse());

    this.sourceList.addChangeListener(forwardListener);
    this.targetList.addChangeListener(backwardListener);
  }

  public void destroy() {
    sourceList.removeChangeListener(forwardListener);
    targetList.removeChangeListener(backwardListener);
  }
}
