/*
 * Delivers permission results to ServiceActivity: a grant with request code 1003 calls
 * pmsLocationSuccess, and the denial and rationale callbacks do nothing.
 */
package com.dorrivik.wlxs.Activity;

import com.zhy.m.permission.PermissionProxy;

// GENERATE CODE, DON'T MODIFIED!
public class ServiceActivity$$PermissionProxy implements PermissionProxy<ServiceActivity> {
  @Override
  public void grant(ServiceActivity target, int requestCode) {
      if(requestCode == 1003) {
      target.pmsLocationSuccess();
    }
  }

  @Override
  public void denied(ServiceActivity target, int requestCode) {
  }

  @Override
  public void rationale(ServiceActivity target, int requestCode) {
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    // 默认返回false 表示不需要实现rationale接口。
    return false;
  }
}
