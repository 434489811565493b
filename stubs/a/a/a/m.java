// Stand-in for the in-app billing helper's purchase (no store can be reached here): its product id and developer payload.
package a.a.a;

public class m {
    private final String sku;
    private final String payload;

    m(String sku, String payload) {
        this.sku = sku;
        this.payload = payload;
    }

    public String a() {
        return sku;
    }

    public String b() {
        return payload;
    }
}
