/*
 * Dispatches permission callbacks for BuyFragment: a grant for request code 1003 calls
 * pmsLocationSuccess, while denials, rationales and other codes do nothing, and a rationale is
 * never requested.
 */
package com.dorrivik.wlxs.Fragment;

import com.zhy.m.permission.PermissionProxy;

public class BuyFragment$$PermissionProxy implements PermissionProxy<BuyFragment> {    @Override
    public void grant(BuyFragment source, int requestCode) {
        if (requestCode == 1003)        source.pmsLocationSuccess();
    }

    @Override
    public void denied(BuyFragment source, int requestCode) {
    }

    @Override
    public void rationale(BuyFragment source, int requestCode) {
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
