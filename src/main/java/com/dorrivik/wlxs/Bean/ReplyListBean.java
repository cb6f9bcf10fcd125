/*
 * Empty ResultBean subclass that adds no fields or methods of its own.
 */
package com.dorrivik.wlxs.Bean;

import com.dorrivik.wlxs.Http.ResultBean;

public class ReplyListBean extends ResultBean {
}
