/*
 * Saves and restores video playback state across two callbacks on the media view a_4. b() records
 * whether the video was paused or started in flags k and j, then calls a(boolean) on the video
 * with the paused flag. a() later reads those flags to decide whether to auto-start, then clears
 * both.
 */
package com.facebook.ads.b0.x;

import android.util.Log;

import com.facebook.ads.b0.e0.i$i;
import com.facebook.ads.b0.e0.i$i$e;
import com.facebook.ads.b0.e0.i$l$f;

public class e_2 extends com.facebook.ads.b0.c0.a.a_2 {
    public final b a_4;

    @Override
    public void a() {
        b mediaView = a_4;
        i$i mediaViewVideo = mediaView.f_3;
        if (mediaViewVideo == null) return;

        // Resume if playback was running before, or autoplay is on and the video has not finished yet.
        boolean shouldAutoPlay =
                mediaView.k ? false :
                        mediaView.j ||
                                (mediaViewVideo.getState() != i$l$f.PLAYBACK_COMPLETED &&
                                        mediaView.n == o.ON);

        // If b() saw PAUSED, k is true and nothing restarts even when autoplay is ON; if it saw
        // STARTED, j forces a restart.
        if (shouldAutoPlay) {
            i$i player = a_4.f_3;
            if (player != null) {
                player.a(i$i$e.AUTO_STARTED);
            } else if (com.facebook.ads.b0.d0.a.d) {
                Log.e("b", "MediaViewVideo is null; unable to find it.");
            }
        }

        // Clearing both flags means each b() result is used by one a() call only.
        mediaView.j = false;
        mediaView.k = false;
    }

    @Override
    public void b() {
        i$i mediaViewVideo = a_4.f_3;
        if (mediaViewVideo == null) return;

        // Only PAUSED and STARTED set a flag; other states leave both flags unchanged.
        if (mediaViewVideo.getState() == i$l$f.PAUSED) {
            a_4.k = true;
        } else if (a_4.f_3.getState() == i$l$f.STARTED) {
            a_4.j = true;
        }

        boolean wasPaused = a_4.k;
        i$i player = a_4.f_3;
        if (player != null) {
            player.a(wasPaused);
        } else if (com.facebook.ads.b0.d0.a.d) {
            Log.e("b", "MediaViewVideo is null; unable to find it.");
        }
    }

    public e_2(b mediaView) {
        this.a_4 = mediaView;
    }
}
