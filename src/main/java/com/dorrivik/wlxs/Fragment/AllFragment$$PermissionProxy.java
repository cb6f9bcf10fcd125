/*
 * Routes runtime-permission results to AllFragment: a grant for request code 1003 calls
 * pmsLocationSuccess, which dials the stored phone number, while denial and rationale do nothing
 * and needShowRationale answers false for every code.
 */
package com.dorrivik.wlxs.Fragment;

import com.zhy.m.permission.PermissionProxy;

public class AllFragment$$PermissionProxy implements PermissionProxy<AllFragment> {

    public void grant(AllFragment target, int requestCode) {
        switch (requestCode) {
            case 1003:
                target.pmsLocationSuccess();
                break;
        }
    }

    public void denied(AllFragment target, int requestCode) {
        switch (requestCode) {
        }
    }

    public void rationale(AllFragment target, int requestCode) {
        switch (requestCode) {
        }
    }

    public boolean needShowRationale(int requestCode)
    {
        switch (requestCode)
        {
            case 1003:
                return false;
        }
        return false;
    }

}
