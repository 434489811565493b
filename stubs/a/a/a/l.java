// Stand-in for the in-app billing helper's inventory (no store can be reached here): the purchases owned, by product id.
package a.a.a;

import java.util.Map;

public class l {
    private final Map<String, ?> purchases;

    l(Map<String, ?> purchases) {
        this.purchases = purchases;
    }

    public m a(String sku) {
        return purchases.containsKey(sku) ? new m(sku, (String) purchases.get(sku)) : null;
    }
}
