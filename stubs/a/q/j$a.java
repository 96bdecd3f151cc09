// Stand-in for AndroidX Navigation's NavGraph iterator (short name a.q.j$a):
// walks the direct children of a graph.
package a.q;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * remove() throws here; AndroidX's removes the child.
 */
public class j$a implements Iterator<i> {
    private final j graph;
    private int index;

    public j$a(j graph) {
        this.graph = graph;
    }

    @Override
    public boolean hasNext() {
        return index < graph.children.size();
    }

    @Override
    public i next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return graph.children.get(index++);
    }
}
