// Stand-in for Google Play services com.google.android.gms.common.ConnectionResult (the outcome of connecting; SUCCESS = 0).
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
}
