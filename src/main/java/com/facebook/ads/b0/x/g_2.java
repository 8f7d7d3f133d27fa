/*
 * Receives load callbacks for the native ad a_4 and forwards them to its listener d. On a
 * successful load it logs a latency event. When the cache mode B is ALL it also queues media
 * downloads on nativeAd.c, and it always queues an h_2 that finishes the load. A shared listener
 * on each child ad passes a child's b callback to the parent's listener. Errors are converted to
 * the public error type before delivery.
 */
package com.facebook.ads.b0.x;

import android.text.TextUtils;

import com.facebook.ads.b0.k.t0;
import com.facebook.ads.b0.k.u0;
import com.facebook.ads.t$a;

import java.util.HashMap;

public class g_2 extends com.facebook.ads.b0.k.g_2 {
    public final i a_4;

    public g_2(i nativeAd) {
        this.a_4 = nativeAd;
    }

    @Override
    public void b() {
        // Calling b() always throws; the message says native ads record their own impressions.
        throw new IllegalStateException("Native ads manager their own impressions.");
    }

    @Override
    public void a(com.facebook.ads.b0.k.a ad) {
        // Forwarded only when a_4.f is set; the ad argument is not used.
        if (a_4.f != null) {
            a_4.f.b();
        }
    }

    @Override
    public void a(t0 adData) {
        com.facebook.ads.b0.t.a.b instantLoggingError = com.facebook.ads.b0.t.a.b.LOADING_AD;
        i nativeAd = a_4;
        // NATIVE is reported only when j_3 is NATIVE_UNKNOWN; any other value is reported as
        // NATIVE_BANNER.
        final String adTypeString = (nativeAd.j_3 == com.facebook.ads.b0.a0.g_2.NATIVE_UNKNOWN ? com.facebook.ads.b0.a0.b.NATIVE :
                com.facebook.ads.b0.a0.b.NATIVE_BANNER).b;
        // Latency is measured from nativeAd.z: if z was set 850 ms before this call, Time is
        // "850". The event timestamp is in whole seconds.
        final long latency = System.currentTimeMillis() - nativeAd.z;
        HashMap<String, Object> latencyData = new HashMap<>();
        latencyData.put("LatencyType", String.valueOf(instantLoggingError.b));
        latencyData.put("AdPlacementType", adTypeString);
        latencyData.put("Time", String.valueOf(latency));
        com.facebook.ads.b0.t.b.a(new com.facebook.ads.b0.t.a("latency", latencyData,
                (int) (System.currentTimeMillis() / 1000), com.facebook.ads.b0.t.a.e));
        if (adData != null) {
            // Queue media downloads when everything has to be cached.
            if (nativeAd.B.equals(f_2.ALL)) {
                // Each download is queued through c.a with fields a, c, b of the returned object;
                // null objects, a null child list and an empty f() string are skipped.
                if (adData.x() != null) {
                    nativeAd.c.a(adData.x().a, adData.x().c, adData.x().b);
                }
                if (adData.y() != null) {
                    nativeAd.c.a(adData.y().a, adData.y().c, adData.y().b);
                }
                if (adData.k() != null) {
                    for (i child : adData.k()) {
                        if (child.e() != null) {
                            nativeAd.c.a(child.e().a, child.e().c, child.e().b);
                        }
                    }
                }
                if (!TextUtils.isEmpty(adData.f())) {
                    nativeAd.c.a(adData.f());
                }
            }
            // Queued after the downloads for any non-null adData; with notifyListener true its a()
            // also reports the load to the listener.
            nativeAd.c.a(new h_2(nativeAd, adData, true));
        }
        // Needs a listener, data and a child list; one u0 instance is attached to each child that
        // has a non-null h.
        if (nativeAd.d != null && adData != null && adData.k() != null) {
            u0 listener = new u0() {
                @Override
                public void a(t0 ad) {
                }

                @Override
                public void a(t0 ad, com.facebook.ads.b0.a0.c_2 error) {
                }

                @Override
                public void b(t0 ad) {
                    // Only b(t0) is forwarded. The listener is read again from a_4.d when it
                    // fires, so a cleared listener is skipped.
                    l adListener = g_2.this.a_4.d;
                    if (adListener != null) {
                        t$a callback = (t$a) adListener;
                        callback.val$a.c(callback.this$0);
                    }
                }

                @Override
                public void c(t0 ad) {
                }
            };
            for (i ad : adData.k()) {
                if (ad.h != null) {
                    ad.h.a(listener);
                }
            }
        }
    }

    @Override
    public void a() {
        // Makes the same listener call that a child's b(t0) triggers above.
        l adListener = a_4.d;
        if (adListener != null) {
            t$a callback = (t$a) adListener;
            callback.val$a.c(callback.this$0);
        }
    }

    @Override
    public void a(com.facebook.ads.b0.a0.c_2 error) {
        // The internal error is converted by com.facebook.ads.f_2.a before reaching the listener.
        l adListener = a_4.d;
        if (adListener != null) {
            t$a callback = (t$a) adListener;
            callback.val$a.a(callback.this$0, com.facebook.ads.f_2.a(error));
        }
    }
}
