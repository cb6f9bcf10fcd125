/*
 * Passes MPermissions results on to SupplyFragment. A grant for request code 1003 calls
 * pmsLocationSuccess. Denials, rationale callbacks and any other request code do nothing, and
 * needShowRationale always returns false.
 */
package com.dorrivik.wlxs.Fragment;

import com.zhy.m.permission.PermissionProxy;

public class SupplyFragment$$PermissionProxy implements PermissionProxy<SupplyFragment> {

    @Override
    public void grant(SupplyFragment source, int requestCode) {
        if(requestCode == 1003)    source.pmsLocationSuccess();
    }

    @Override
    public void denied(SupplyFragment source, int requestCode) {

    }

    @Override
    public void rationale(SupplyFragment source, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {

        return false;
    }

}
