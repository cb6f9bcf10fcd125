/*
 * Routes permission results for DemandFragment: a grant with request code 1003 calls
 * pmsLocationSuccess, while denials, rationale callbacks and other codes do nothing, and rationale
 * is never requested.
 */
package com.dorrivik.wlxs.Fragment;

import com.zhy.m.permission.PermissionProxy;

public class DemandFragment$$PermissionProxy implements PermissionProxy<DemandFragment> {

  @Override
  public void grant(DemandFragment source, int requestCode) {
    if (requestCode == 1003) source.pmsLocationSuccess();
  }

  @Override
  public void denied(DemandFragment source, int requestCode) {
  }

  @Override
  public void rationale(DemandFragment source, int requestCode) {
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    return false;
  }
}
