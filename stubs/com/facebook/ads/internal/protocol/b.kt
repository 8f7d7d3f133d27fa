// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): an error event (R8 name b).
package com.facebook.ads.internal.protocol

import com.facebook.ads.b0.a0.a

class b(val a: a, val b: String)
