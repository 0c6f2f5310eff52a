package com.dorrovik.crazytrain.trainingdiary2;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric leaves Activity.navigateUpTo to a system service it does not run, so up navigation
 * does nothing there. As the system does for a parent in the same task, this finishes the activity
 * and starts the parent again with CLEAR_TOP, so tests can follow it with TestSupport.next.
 * Registered for every test in robolectric.properties.
 */
@Implements(Activity.class)
public class ShadowUpNavigation extends ShadowActivity {

    @Implementation
    protected boolean navigateUpTo(Intent upIntent) {
        realActivity.startActivity(new Intent(upIntent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        realActivity.finish();
        return true;
    }
}
