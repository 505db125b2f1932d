// Stand-in for Google Mobile Ads' com.google.android.gms.ads.initialization.InitializationStatus
// (the SDK is not served here); it carries nothing, as no ad adapter runs here.
package com.google.android.gms.ads.initialization

class InitializationStatus
