package com.fennolor.injuryphotoeditor.AlarmManagerClass;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class MyAlarm extends Application {
    /**
     * Kept only in memory, so it restarts at zero whenever the process is recreated.
     */
    public int notificationCount;

    @Override
    public void onCreate() {

        super.onCreate();

        // Set up before any activity runs.
        Fabric.with(this, new Crashlytics());

        //initialize the noitificaitoncount to 0

        notificationCount = 0;

    }

    public void incrementCount() {
        //method to increment the notificcation count
        notificationCount++;
    }

    public int getNotificationCount() {
        //method to return the notification count
        return notificationCount;
    }

}
