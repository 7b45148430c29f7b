// Stand-in for the old support library's android.support.v4.view.ViewCompat, which rfab 2.0.0 (a
// served AAR) calls. The support library is not served; this hands the call to androidx's
// ViewCompat. Only the member rfab uses.
package android.support.v4.view;

import android.graphics.Paint;
import android.view.View;

public final class ViewCompat {

    private ViewCompat() {
    }

    public static void setLayerType(View view, int layerType, Paint paint) {
        androidx.core.view.ViewCompat.setLayerType(view, layerType, paint);
    }
}
