/*
 * Routes MPermissions results for IssueActivity: a grant for request code 1005 calls
 * pmsExternalStorageSuccess, while denial and rationale do nothing and no rationale is ever
 * requested.
 */
package com.dorrivik.wlxs.Activity;

import com.zhy.m.permission.PermissionProxy;

public class IssueActivity$$PermissionProxy implements PermissionProxy<IssueActivity> {


    @Override
    public void denied(IssueActivity source, int requestCode) {
      
    }

    @Override
    public void grant(IssueActivity source, int requestCode) {
        if (requestCode == 1005) {
            source.pmsExternalStorageSuccess();
        }
    }

    @Override
    public void rationale(IssueActivity source, int requestCode) {
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
