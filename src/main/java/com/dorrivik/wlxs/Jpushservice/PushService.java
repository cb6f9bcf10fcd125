package com.dorrivik.wlxs.Jpushservice;

import cn.jpush.android.service.JCommonService;

/**
 * Jpush的Service
 *
 */
public class PushService extends JCommonService {

}
