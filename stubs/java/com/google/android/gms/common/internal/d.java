// Plain stand-in for Google Play services sign-in (com.google.android.gms.common.internal), not the SDK.
package com.google.android.gms.common.internal;

/** Settings a client is built with (see api.a.a_2.c). */
public class d {
}
