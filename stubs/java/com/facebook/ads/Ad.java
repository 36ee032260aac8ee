// Plain stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the SDK.
package com.facebook.ads;

/** Any ad this stand-in hands to a listener. */
public interface Ad {
}
