/*
 * Stand-in for androidx.core's NotificationCompat (androidx is not served by the registries here):
 * a small replacement with only what KeepAliveService calls. Its Builder hands every call on to
 * android.app.Notification.Builder, naming the channel from Android 8.0 on and ignoring it before.
 */
package androidx.core.app;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

public class NotificationCompat {
    public static final int PRIORITY_MIN = Notification.PRIORITY_MIN;

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? new Notification.Builder(context, channelId)
                    : new Notification.Builder(context);
        }

        public Builder setOngoing(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public Builder setPriority(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setCategory(String category) {
            builder.setCategory(category);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
