// Stand-in for the Mobile Ads initialization status (short name b_2): carries nothing.
package c.c.b.a.a.q;

public class b_2 {
}
