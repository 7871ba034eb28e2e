// Stand-in for Google Mobile Ads' AdView (play-services-ads is not served by any registry reachable
// here). CustomDialogPDF and CustomDialogSS only declare an unused field of this type.
package com.google.android.gms.ads;

public class AdView {
}
