/*
 * Routes MPermissions results back to CollectDemandFragment. A granted request code 1003 calls
 * pmsLocationSuccess. Other codes, every denial and every rationale callback do nothing, and
 * needShowRationale always returns false.
 */
package com.dorrivik.wlxs.Fragment;

import com.zhy.m.permission.PermissionProxy;

public class CollectDemandFragment$$PermissionProxy implements PermissionProxy<CollectDemandFragment> {
    @Override
    public void grant(CollectDemandFragment source, int requestCode) {
        switch (requestCode){
            // 1003 matches the request code callPhone passes to MPermissions.requestPermissions.
            case 1003:
                source.pmsLocationSuccess();
                break;
        }
    }

    @Override
    public void denied(CollectDemandFragment source, int requestCode) {

    }

    @Override
    public void rationale(CollectDemandFragment source, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode){
        switch (requestCode){
            case 1003:
                return false;
            default:
                return false;
        }
    }
}
