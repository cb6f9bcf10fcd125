/*
 * Routes permission results back to Home2Fragment: a grant for request code 1003 calls its
 * pmsLocationSuccess, any other code is ignored, denial and rationale callbacks do nothing, and no
 * rationale is ever asked for.
 */
package com.dorrivik.wlxs.Fragment;

import com.zhy.m.permission.PermissionProxy;

public class Home2Fragment$$PermissionProxy implements PermissionProxy<Home2Fragment> {
    @Override
    public void grant(Home2Fragment host, int requestCode) {
        switch (requestCode) {
            case 1003: {
            	host.pmsLocationSuccess();
                break;
            }
            default:break;
        }
    }

    @Override
    public void denied(Home2Fragment host, int requestCode) {
    }

    @Override
    public void rationale(Home2Fragment host, int requestCode) {
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
