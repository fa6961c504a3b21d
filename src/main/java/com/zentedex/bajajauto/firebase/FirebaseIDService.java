/*
 * Empty subclass of FirebaseMessagingService that overrides none of its callbacks.
 */
package com.zentedex.bajajauto.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;

public class FirebaseIDService extends FirebaseMessagingService {
}
