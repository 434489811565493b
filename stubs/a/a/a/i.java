// Stand-in for the in-app billing helper's setup-finished listener (no store can be reached here).
package a.a.a;

public interface i {
    void a(k result);
}
