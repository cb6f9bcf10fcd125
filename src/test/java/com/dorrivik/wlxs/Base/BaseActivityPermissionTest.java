/*
 * Verifies that BaseActivity passes runtime-permission results on to MPermissions, so that a
 * @PermissionGrant method runs. CallActivity asks for CALL_PHONE with request code 1003 and, when
 * granted, dials through TellUtil. The nested CallActivity$$PermissionProxy has a binary name
 * equal to CallActivity's plus $$PermissionProxy, which is the name MPermissions resolves for a
 * source object; it maps code 1003 to the grant method. The test feeds onRequestPermissionsResult
 * a denial and then a grant, and reads the Intents Robolectric records after each.
 */
package com.dorrivik.wlxs.Base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dorrivik.wlxs.Utils.TellUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.PermissionProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityPermissionTest {

    /** A screen that dials after asking for CALL_PHONE, as JpushActivity and the feeds do. */
    public static class CallActivity extends BaseActivity {
        /**
         * The three BaseActivity hooks are left empty because this screen needs no views or data
         * of its own.
         */
        @Override
        protected void initView(Bundle savedInstanceState) {
        }

        @Override
        protected void initEvent() {
        }

        @Override
        protected void initData() {
        }

        void callPhone() {
            // Code 1003 here must match both the @PermissionGrant annotation and the check in the
            // proxy, or the grant never reaches the dialling method.
            MPermissions.requestPermissions(this, 1003, Manifest.permission.CALL_PHONE);
        }

        @PermissionGrant(1003)
        public void pmsLocationSuccess() {
            // With CALL_PHONE held, this call yields the ACTION_CALL Intent with tel:13800000000
            // that the test reads back.
            TellUtil.tell(mContext, "13800000000");
        }
    }

    /** Written as the project's X$$PermissionProxy classes are. */
    public static class CallActivity$$PermissionProxy implements PermissionProxy<CallActivity> {
        @Override
        public void grant(CallActivity source, int requestCode) {
            // Only request code 1003 is routed to the grant method; any other code is ignored.
            if (requestCode == 1003) {
                source.pmsLocationSuccess();
            }
        }

        @Override
        public void denied(CallActivity source, int requestCode) {
        }

        @Override
        public void rationale(CallActivity source, int requestCode) {
        }

        @Override
        public boolean needShowRationale(int requestCode) {
            // Reports for every request code that no rationale needs showing.
            return false;
        }
    }

    /** A refused request calls nobody; a granted one reaches the @PermissionGrant method, which dials. */
    @Test
    public void aGrantReachesThePermissionGrantMethodThroughBaseActivity() {
        CallActivity activity = Robolectric.buildActivity(CallActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        String[] permissions = {Manifest.permission.CALL_PHONE};

        activity.callPhone();
        assertEquals(1003, shadow.getLastRequestedPermission().requestCode);
        // Intents started so far are cleared, so the null check that follows sees only what the
        // denial result starts.
        shadow.clearNextStartedActivities();
        activity.onRequestPermissionsResult(1003, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivity());

        activity.callPhone();
        shadow.clearNextStartedActivities();
        // The grant is recorded in the shadow application before the result is delivered, so the
        // dialling step finds the permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(1003, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000000", call.getDataString());
    }
}
