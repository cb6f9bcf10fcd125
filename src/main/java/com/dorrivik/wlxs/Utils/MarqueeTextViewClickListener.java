/*
 * A click-listener type that adds nothing beyond View.OnClickListener's onClick.
 */
package com.dorrivik.wlxs.Utils;

import android.view.View;

/**
 * 自定义监听器,主要是监听点击事件
 */
public interface MarqueeTextViewClickListener extends View.OnClickListener
{
    @Override
    void onClick(View v);
};
