package com.brirolor.smartberry.aider;

import android.service.notification.NotificationListenerService;

/**
 * The app's notification listener, the service the notification access is granted to.
 */
public class NPNotificationService extends NotificationListenerService {
}
