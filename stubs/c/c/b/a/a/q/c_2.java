// Stand-in for the Mobile Ads initialization-complete listener (short name c_2).
package c.c.b.a.a.q;

public interface c_2 {
    void a(b_2 status);
}
