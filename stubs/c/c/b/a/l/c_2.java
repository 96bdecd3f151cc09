// Stand-in for Google Play services' OnCompleteListener (short name c_2).
package c.c.b.a.l;

public interface c_2<T> {
    void a(g<T> task);
}
