// Stand-in for the in-app billing helper's inventory-finished listener (no store can be reached here).
package a.a.a;

public interface j {
    void a(k result, l inventory);
}
