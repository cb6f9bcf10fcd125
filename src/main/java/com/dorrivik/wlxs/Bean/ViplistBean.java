package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

/**
 * The membership levels (vipList). Read here only as a plain reply (saveAuth, pay).
 */
public class ViplistBean extends ResultBean {
}
