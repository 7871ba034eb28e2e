/*
 * Checks the manifest wiring for push messages by resolving the MESSAGING_EVENT action against the
 * app's own package.
 */
package com.galletia.Cash_Calculator;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /** Firebase delivers push messages to the app's service that resolves MESSAGING_EVENT. */
    @Test
    public void messagingEventResolvesToAppService() {
        Context context = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());

        // Exactly one match is required, so a second service claiming the action would fail the
        // test.
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(event, 0);

        assertEquals(1, services.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);
    }
}
