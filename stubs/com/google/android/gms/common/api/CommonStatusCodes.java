// Stand-in for play-services-basement CommonStatusCodes: the status code the scanner returns on success.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int SUCCESS = 0;
}
