package com.dorrivik.wlxs.View;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 用于获取项目数据的滚轮适配器界面
 */
public interface WheelViewAdapter {
     /**
      * “空”项的轮转。 当视图之间的项目
      * 第一项和最后一项。
      * 如果num <0或> = getItemsCount（），应该在没有包装的情况下调用此函数。
      * @param convertView 旧项目的视图，如果没有可重复使用的项目，则返回null
      * @param parent       
      * @return the wheel item view
      */
     View getEmptyItem(View convertView, ViewGroup parent);

     /**
      * 获得一个项目视图
      * @param index 项目数 0..getItemsCount -  1
      * @param convertView the old view to reuse if possible
      * @param parent the parent that this view will eventually be attached to
      * @return the wheel item view
      */
     View getItem(int index, View convertView, ViewGroup parent);

     /**
      * 获取项目数
      * @return the count of wheel items
      */
     int getItemsCount();

     /**
      * 注册一个DataSetObserver，当数据更改或使其无效时调用该DataSetObserver
      */
     void registerDataSetObserver(DataSetObserver observer);

     /**
      * 取消注册一个DataSetObserver，当数据发生变化或其他任何变化时不再调用它
      */
     void unregisterDataSetObserver(DataSetObserver observer);
}
