// Stand-in for AndroidX Navigation's NavController (short name a.q.f): parses a graph from an
// xml resource, shows destinations as android.app.Fragments in one host container, keeps a back stack.
package a.q;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class f {

    public interface OnDestinationChangedListener {
        void a(f controller, i destination, Bundle arguments);
    }

    // One back stack entry: a destination and the arguments it was shown with.
    private static final class Entry {
        final i destination;
        final Bundle arguments;

        Entry(i destination, Bundle arguments) {
            this.destination = destination;
            this.arguments = arguments;
        }
    }

    // Marks an open xml element that is not a destination (ArrayDeque takes no nulls).
    private static final i SKIPPED = new i();

    public Context a_5;
    public Activity b;

    private final int hostId;
    private final j graph;
    private final ArrayList<Entry> backStack = new ArrayList<>();
    private final List<OnDestinationChangedListener> listeners = new ArrayList<>();

    public f(Activity activity, int hostId, int graphResId) {
        this.a_5 = activity;
        this.b = activity;
        this.hostId = hostId;
        this.graph = parseGraph(activity.getResources(), graphResId);
        i start = resolve(graph);
        activity.getFragmentManager().beginTransaction()
                .replace(hostId, newFragment(start, null))
                .commit();
        backStack.add(new Entry(start, null));
    }

    public void a(OnDestinationChangedListener listener) {
        listeners.add(listener);
        Entry current = current();
        if (current != null) {
            listener.a(this, current.destination, current.arguments);
        }
    }

    public void a(int destinationId, Bundle args) {
        // Only destination ids are looked up; AndroidX's NavController first takes the id as an
        // action of the current destination and follows it, but actions are never parsed here.
        i target = destinationId == graph.d ? graph : graph.find(destinationId);
        if (target == null) {
            throw new IllegalArgumentException("navigation destination " + i.a(a_5, destinationId)
                    + " is unknown to this NavController");
        }
        target = resolve(target);
        b.getFragmentManager().beginTransaction()
                .replace(hostId, newFragment(target, args))
                .addToBackStack(null)
                .commit();
        backStack.add(new Entry(target, args));
        notifyListeners();
    }

    // navOptions are accepted and ignored.
    public void a(int destinationId, Bundle args, Object navOptions) {
        // AndroidX uses the options for pop-up-to, single-top launches and transition animations.
        a(destinationId, args);
    }

    // The current destination, null before any.
    public i b() {
        Entry current = current();
        return current == null ? null : current.destination;
    }

    // The number of entries on the back stack.
    public int c() {
        return backStack.size();
    }

    public j d() {
        return graph;
    }

    // Navigates up: pops the top entry when there is one below it.
    public boolean e() {
        if (backStack.size() <= 1) {
            return false;
        }
        backStack.remove(backStack.size() - 1);
        b.getFragmentManager().popBackStack();
        notifyListeners();
        return true;
    }

    private Entry current() {
        return backStack.isEmpty() ? null : backStack.get(backStack.size() - 1);
    }

    private void notifyListeners() {
        Entry current = current();
        if (current == null) {
            return;
        }
        for (OnDestinationChangedListener listener : new ArrayList<>(listeners)) {
            listener.a(this, current.destination, current.arguments);
        }
    }

    // A graph stands for its start destination (followed through nested graphs).
    private i resolve(i destination) {
        while (destination instanceof j) {
            j nested = (j) destination;
            i start = nested.find(nested.k);
            if (start == null) {
                throw new IllegalArgumentException("start destination " + i.a(a_5, nested.k)
                        + " of graph " + i.a(a_5, nested.d) + " is not in the graph");
            }
            destination = start;
        }
        return destination;
    }

    private Fragment newFragment(i destination, Bundle args) {
        if (destination.className == null) {
            throw new IllegalStateException("destination " + i.a(a_5, destination.d) + " has no class name");
        }
        return Fragment.instantiate(b, destination.className, args);
    }

    // Reads <navigation> (graph) elements and their destination elements; other elements
    // (action, argument, deepLink, ...) are skipped.
    private static j parseGraph(Resources res, int graphResId) {
        j root = null;
        ArrayDeque<i> open = new ArrayDeque<>();   // one entry per open element
        try (XmlResourceParser parser = res.getXml(graphResId)) {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    i parent = open.peek();
                    String tag = parser.getName();
                    i node = null;
                    if ("navigation".equals(tag) && (open.isEmpty() || parent instanceof j)) {
                        node = new j();
                    } else if (parent instanceof j && !isSkipped(tag)) {
                        // Any other child tag becomes a destination here; AndroidX's inflater
                        // looks the tag up as a navigator name, such as fragment or activity, and
                        // throws for an unknown one.
                        node = new i();
                    }
                    if (node != null) {
                        readAttributes(res, parser, node);
                        if (parent instanceof j) {
                            ((j) parent).add(node);
                        } else if (root == null && node instanceof j) {
                            root = (j) node;
                        }
                    }
                    open.push(node == null ? SKIPPED : node);
                } else if (type == XmlPullParser.END_TAG) {
                    open.pop();
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read navigation graph " + graphResId, e);
        }
        if (root == null) {
            throw new IllegalArgumentException("no <navigation> element in resource " + graphResId);
        }
        return root;
    }

    /**
     * An include element is skipped here, so the graph it names is absent; AndroidX inflates that
     * graph into this one.
     */
    private static boolean isSkipped(String tag) {
        return "action".equals(tag) || "argument".equals(tag) || "deepLink".equals(tag) || "include".equals(tag);
    }

    private static void readAttributes(Resources res, XmlResourceParser parser, i node) {
        for (int index = 0; index < parser.getAttributeCount(); index++) {
            String name = parser.getAttributeName(index);
            if ("id".equals(name)) {
                node.d = parser.getAttributeResourceValue(index, 0);
            } else if ("startDestination".equals(name) && node instanceof j) {
                ((j) node).k = parser.getAttributeResourceValue(index, 0);
            } else if ("name".equals(name)) {
                node.className = parser.getAttributeValue(index);
            } else if ("label".equals(name)) {
                int labelRes = parser.getAttributeResourceValue(index, 0);
                node.label = labelRes != 0 ? res.getText(labelRes) : parser.getAttributeValue(index);
            }
        }
    }
}
