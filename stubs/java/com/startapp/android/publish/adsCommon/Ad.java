// Stand-in for StartApp's Ad (no ad SDK is used here).
package com.startapp.android.publish.adsCommon;

public class Ad {
}
