// Stand-in for Firebase's InstanceIdResult (short name a_2): the result type of the token task.
package c.c.c.i;

public abstract class a_2 {
}
