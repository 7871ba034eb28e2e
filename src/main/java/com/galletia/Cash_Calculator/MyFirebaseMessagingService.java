/*
 * Receives Firebase Cloud Messaging messages and hands each one unchanged to the base service's
 * handling.
 */
package com.galletia.Cash_Calculator;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
    }
}
