// Stand-in for the R8-renamed helper of the asset-database copy (com.b.a.a, not served): a() gives
// the log tag of that copy.
package com.b.a;

public final class a {
    public static String a() {
        return "RoomAsset";
    }
}
