// Stand-in for Google Mobile Ads, which no registry here serves: no ad is ever loaded.
package com.google.android.gms.ads;

public class AdLoader {
}
