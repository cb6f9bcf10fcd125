/*
 * Routes MPermissions results for MeSupplyFragment by request code. Granting code 1003 calls
 * pmsLocationSuccess, which dials the stored phone number. Denial and rationale do nothing for any
 * code.
 */
package com.dorrivik.wlxs.Fragment;

import com.zhy.m.permission.PermissionProxy;

public class MeSupplyFragment$$PermissionProxy implements PermissionProxy<MeSupplyFragment> {

  @Override
  public void grant(MeSupplyFragment source, int requestCode) {
    switch (requestCode) {
      case 1003:
        source.pmsLocationSuccess();
        break;
      default:
        break;
    }
  }

  @Override
  public void denied(MeSupplyFragment source, int requestCode) {
    switch (requestCode) {
      case 1003:
        break;
      default:
        break;
    }
  }

  @Override
  public void rationale(MeSupplyFragment source, int requestCode) {
    switch (requestCode) {
      case 1003:
        break;
      default:
        break;
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    switch (requestCode) {
      case 1003:
        break;
      default:
        break;
    }
    // Returning false for every code means no rationale step is ever asked for.
    return false;
  }
}
