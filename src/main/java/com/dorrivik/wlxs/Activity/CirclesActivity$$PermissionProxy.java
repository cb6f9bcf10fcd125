/*
 * Generated MPermissions proxy that routes permission results for request code 1005 back into
 * CirclesActivity. A grant calls pmsExternalStorageSuccess; denial and rationale do nothing.
 */
package com.dorrivik.wlxs.Activity;

import com.zhy.m.permission.PermissionProxy;

public class CirclesActivity$$PermissionProxy implements PermissionProxy<CirclesActivity> {

    @Override
    public void grant(CirclesActivity source,int requestCode) {
        switch (requestCode) {
            case 1005:
                source.pmsExternalStorageSuccess();
                break;
        }
    }

    @Override
    public void denied(CirclesActivity source,int requestCode) {
        switch (requestCode) {
            case 1005:
                break;
        }
    }

    @Override
    public void rationale(CirclesActivity source,int requestCode) {
        switch (requestCode) {
            case 1005:
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        // Reports false for 1005 and for every other code alike.
        switch (requestCode) {
            case 1005:
                return false;
            default:
                return false;
        }
    }
}
