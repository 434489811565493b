// Stand-in for the in-app billing helper's result (no store can be reached here): a response code and its message.
package a.a.a;

public class k {
    private final int code;
    private final String message;

    k(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }

    public boolean c() {
        return code == 0;
    }
}
