/*
 * Checks that a parent property keeps a child in its parent's children list. Setting a new parent
 * removes the child from the old parent's list, appends it to the new one, and calls onChanged
 * with the old and new parent. Setting null only removes the child.
 */
package ln.base_binding.object;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.calnolio.base.collection.list.WList;

class ParentPropertyTest {

	static final class Node {
		final String name;
		final WList<Node> children = WList.of();
		final List<String> moves = new ArrayList<>();
		/**
		 * The function gives the list of a parent into which this node is inserted. onChanged logs
		 * each move as old>new.
		 */
		final ParentProperty<Node, Node> parent = new ParentProperty<>(this, p -> p.children) {
			@Override
			protected void onChanged(Node oldParent, Node newParent) {
				moves.add(oldParent + ">" + newParent);
			}
		};

		Node(String name) {
			this.name = name;
		}

		List<Node> kids() {
			List<Node> list = new ArrayList<>();
			children.forEach(list::add);
			return list;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	@Test
	void childMovesBetweenParentsLists() {
		Node p1 = new Node("p1"), p2 = new Node("p2"), a = new Node("a"), b = new Node("b");
		a.parent.set(p1);
		b.parent.set(p1);
		// Children appear in the order their parent was set.
		assertEquals(List.of(a, b), p1.kids());
		// setting the same parent again changes nothing
		a.parent.set(p1);
		assertEquals(List.of(a, b), p1.kids());
		a.parent.set(p2);
		assertEquals(List.of(b), p1.kids());
		assertEquals(List.of(a), p2.kids());
		a.parent.set(null);
		assertEquals(List.of(), p2.kids());
		// The repeated set of p1 was not logged, so onChanged runs only on a real change.
		assertEquals(List.of("null>p1", "p1>p2", "p2>null"), a.moves);
	}
}
