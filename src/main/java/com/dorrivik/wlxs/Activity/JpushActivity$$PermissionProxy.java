/*
 * Routes runtime-permission outcomes for JpushActivity by request code. Only code 1003 has an
 * effect: a grant calls pmsLocationSuccess, which dials the stored phone. Denial and rationale do
 * nothing, and needShowRationale returns false for every code.
 */
package com.dorrivik.wlxs.Activity;

import com.zhy.m.permission.PermissionProxy;

public class JpushActivity$$PermissionProxy implements PermissionProxy<JpushActivity> {

    @Override
    public void grant(JpushActivity source, int requestCode) {
        switch (requestCode) {
            case 1003://request code
                // Code 1003 is the one callPhone passes when it requests CALL_PHONE.
                source.pmsLocationSuccess();
                break;
        }
    }

    @Override
    public void denied(JpushActivity source, int requestCode) {
        switch (requestCode) {
            case 1003://request code
                break;
        }
    }

    @Override
    public void rationale(JpushActivity source, int requestCode) {
        switch (requestCode) {
            case 1003://request code
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {
            case 1003://request code
                return false;
        }
        return false;
    }
}
