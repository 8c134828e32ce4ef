// Stand-in only (no Audience Network class): the no-fill load that every Facebook ad stand-in shares.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class NoFillAd implements Ad {
    AdListener adListener;

    @Override
    public void loadAd() {
        // The listener is read when the report runs, as a load does not finish at once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(NoFillAd.this, AdError.NO_FILL);
                }
            }
        });
    }
}
