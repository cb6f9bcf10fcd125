/*
 * Relays permission results to MedemandFragment. A grant for request code 1003 calls
 * pmsLocationSuccess, denial and rationale callbacks do nothing, and needShowRationale returns
 * false for every code.
 */
package com.dorrivik.wlxs.Fragment;

import com.zhy.m.permission.PermissionProxy;

public class MedemandFragment$$PermissionProxy implements PermissionProxy<MedemandFragment> {

    @Override
    public void grant(MedemandFragment source, int requestCode) {
        if (requestCode == 1003) {
            source.pmsLocationSuccess();
        }
    }

    @Override
    public void denied(MedemandFragment source, int requestCode) {
    }

    @Override
    public void rationale(MedemandFragment source, int requestCode) {
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {
            default:
                return false;
        }
    }
}
