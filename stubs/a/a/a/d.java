// Stand-in for the in-app billing helper: no store can be reached here, so it answers unpaid. A purchase
// exists only once a test records one with recordPurchase; answers come on the main looper, as the
// store's would.
package a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class d {
    private final SharedPreferences purchases;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public d(Context context, String key) {
        purchases = owned(context);
    }

    private static SharedPreferences owned(Context context) {
        return context.getSharedPreferences("billing_stand_in", Context.MODE_PRIVATE);
    }

    /** Records a purchase of sku carrying payload, as the store would after a paid order. */
    public static void recordPurchase(Context context, String sku, String payload) {
        owned(context).edit().putString(sku, payload).commit();
    }

    public void a(final i listener) {
        handler.post(() -> listener.a(new k(0, "Setup successful.")));
    }

    public void a() {
        handler.removeCallbacksAndMessages(null);
    }

    public void b() {
    }

    public void a(Activity activity, String sku, String type, int requestCode, final h listener, String payload) {
        final m purchase = new l(purchases.getAll()).a(sku);
        handler.post(() -> listener.a(purchase != null ? new k(0, "Success.") : new k(1, "Not paid."), purchase));
    }

    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void a(boolean querySkuDetails, List moreSkus, final j listener) {
        final l inventory = new l(purchases.getAll());
        handler.post(() -> listener.a(new k(0, "Inventory refreshed."), inventory));
    }
}
