package com.dorrovik.crazytrain.trainingdiary2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Puts back two things a device does that Robolectric's ShadowActivity leaves out. Registered for
 * every test in robolectric.properties.
 * - navigateUpTo goes to a system service Robolectric does not run, so up navigation did nothing:
 *   as the system does for a parent in the same task, this finishes the activity and starts the
 *   parent again with CLEAR_TOP, so tests can follow it with TestSupport.next.
 * - getCurrentFocus answered from a field of its own, always null: this asks the window, as
 *   Activity does.
 */
@Implements(Activity.class)
public class ShadowDeviceActivity extends ShadowActivity {

    @Implementation
    protected boolean navigateUpTo(Intent upIntent) {
        realActivity.startActivity(new Intent(upIntent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        realActivity.finish();
        return true;
    }

    @Implementation
    protected View getCurrentFocus() {
        return realActivity.getWindow().getCurrentFocus();
    }
}
