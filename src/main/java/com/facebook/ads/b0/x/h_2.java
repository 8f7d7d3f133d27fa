/*
 * Finishes or fails a native ad load. a() stores the ad data into c.h and notifies c.d. b()
 * discards any stored data and reports a cache failure. g_2 builds it with notifyListener true.
 */
package com.facebook.ads.b0.x;

import android.text.TextUtils;

import com.facebook.ads.b0.k.f0;
import com.facebook.ads.b0.k.t0;
import com.facebook.ads.t$a;

public class h_2 implements com.facebook.ads.b0.n.a {
    public final i c;
    public final t0 a_4;
    public final boolean b;

    public h_2(i nativeAd, t0 adData, boolean notifyListener) {
        this.c = nativeAd;
        this.a_4 = adData;
        this.b = notifyListener;
    }

    @Override
    public void a() {
        c.h = a_4;
        if (c.d != null) {
            // With cache mode ALL, the listener's b() fires unless the stored data's flag K is
            // true.
            if (c.B.equals(f_2.ALL)
                    && !(c.h != null && ((f0) c.h).K)) {
                t$a callback = (t$a) c.d;
                callback.val$a.b(callback.this$0);
            }
            // The field b decides whether the listener's a() also fires, independently of the
            // cache check above.
            if (b) {
                t$a callback = (t$a) c.d;
                callback.val$a.a(callback.this$0);
            }
        }
    }

    @Override
    public void b() {
        // o() runs on the stored data before c.h is cleared.
        if (c.h != null) {
            c.h.o();
            c.h = null;
        }
        l adListener = c.d;
        if (adListener != null) {
            com.facebook.ads.b0.a0.a error = com.facebook.ads.b0.a0.a.CACHE_FAILURE_ERROR;
            // The literal is non-empty, so errorMessage is that text.
            String errorMessage = TextUtils.isEmpty("Failed to download a media.") ?
                    error.c : "Failed to download a media.";
            com.facebook.ads.b0.a0.a unknownError = com.facebook.ads.b0.a0.a.UNKNOWN_ERROR;
            t$a callback = (t$a) adListener;
            // CACHE_FAILURE_ERROR's code is sent only when its d flag is true; otherwise
            // UNKNOWN_ERROR's code and message are sent.
            callback.val$a.a(callback.this$0,
                    error.d ? new com.facebook.ads.f_2(error.b, errorMessage)
                            : new com.facebook.ads.f_2(unknownError.b, unknownError.c));
        }
    }
}
