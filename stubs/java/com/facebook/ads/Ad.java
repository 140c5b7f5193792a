// Stand-in for Facebook Audience Network's Ad (no ad SDK is used here).
package com.facebook.ads;

public interface Ad {
}
