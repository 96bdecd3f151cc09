// Stand-in for Firebase's InstanceIdResult implementation (short name w0): holds the token.
package c.c.c.i;

public class w0 extends a_2 {
    public final String a;

    public w0(String token) {
        this.a = token;
    }
}
