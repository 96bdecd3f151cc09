// Stand-in for AndroidX Navigation's NavGraph (short name a.q.j):
// a destination that holds child destinations and names one of them as its start.
package a.q;

import java.util.ArrayList;
import java.util.List;

public class j extends i {
    public int k;
    public final List<i> children = new ArrayList<>();

    // Adds a direct child and makes this graph its parent.
    public void add(i child) {
        child.c_4 = this;
        children.add(child);
    }

    // Finds a descendant (child, grandchild, ...) by id; null when there is none.
    public i find(int id) {
        for (i child : children) {
            if (child.d == id) {
                return child;
            }
        }
        // Nested graphs are searched too; AndroidX's findNode checks direct children, then parent
        // graphs.
        for (i child : children) {
            if (child instanceof j) {
                i found = ((j) child).find(id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
