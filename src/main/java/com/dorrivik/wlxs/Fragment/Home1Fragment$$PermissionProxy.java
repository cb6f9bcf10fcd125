/*
 * Routes permission results to Home1Fragment: a grant for request code 1003 calls
 * pmsLocationSuccess, while grants for other codes are ignored.
 */
package com.dorrivik.wlxs.Fragment;

import com.zhy.m.permission.PermissionProxy;

public class Home1Fragment$$PermissionProxy implements PermissionProxy<Home1Fragment> {

    @Override
    public void grant(Home1Fragment source, int requestCode) {
        switch (requestCode){
            case 1003:
                source.pmsLocationSuccess();
                break;
            default:
                break;
        }
    }

    /**
     * Denials and rationale requests get no handling, so the fragment is not told when a request
     * is refused.
     */
    @Override
    public void denied(Home1Fragment source, int requestCode) {

    }

    @Override
    public void rationale(Home1Fragment source, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
