/*
 * Callback contract for handing an Android Bundle to its implementer.
 */
package com.sydelio.workplacetimesheet.callbacks;

import android.os.Bundle;

public interface BundleCallback {

    void deliverBundle( Bundle bundle );
}
