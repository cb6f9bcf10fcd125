// Stand-in for the Awen PhotoPick photo pager (com.awen.photo), which no registry serves: build()
// opens a full-screen dialog paging through the given image URLs (drawn by Glide) from the given
// position, with a "2/5" page count; a tap closes it. Saving an image is not offered.
package com.awen.photo.photopick.controller;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Builder collects image URLs and a start position, and build() shows the viewer at once in a
 * Dialog over the calling activity, clamping the position into the list (position 7 with five URLs
 * opens the fifth); the returned PhotoPagerConfig carries nothing.
 */
public class PhotoPagerConfig {

    public static class Builder {
        private final Activity activity;
        private final ArrayList<String> urls = new ArrayList<>();
        private int position;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setBigImageUrls(ArrayList<String> bigImageUrls) {
            urls.addAll(bigImageUrls);
            return this;
        }

        public Builder addSingleBigImageUrl(String bigImageUrl) {
            urls.add(bigImageUrl);
            return this;
        }

        /**
         * setSavaImage, setSaveImageLocalPath and setOpenDownAnimate ignore their argument here,
         * so no save option or opening animation appears, unlike the library, which uses them.
         */
        public Builder setSavaImage(boolean savaImage) {
            return this;
        }

        public Builder setSaveImageLocalPath(String saveImageLocalPath) {
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setOpenDownAnimate(boolean openDownAnimate) {
            return this;
        }

        public PhotoPagerConfig build() {
            final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            FrameLayout root = new FrameLayout(activity);
            root.setBackgroundColor(Color.BLACK);
            ViewPager pager = new ViewPager(activity);
            final TextView count = new TextView(activity);
            count.setTextColor(Color.WHITE);
            count.setPadding(0, 40, 0, 0);
            root.addView(pager);
            root.addView(count, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return urls.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int i) {
                    ImageView view = new ImageView(activity);
                    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Glide.with(activity).load(urls.get(i)).into(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    container.addView(view);
                    return view;
                }

                @Override
                public void destroyItem(ViewGroup container, int i, Object object) {
                    container.removeView((View) object);
                }
            });
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    count.setText((i + 1) + "/" + urls.size());
                }
            });
            int start = Math.max(0, Math.min(position, urls.size() - 1));
            pager.setCurrentItem(start);
            count.setText(urls.isEmpty() ? "" : (start + 1) + "/" + urls.size());
            dialog.setContentView(root);
            dialog.show();
            return new PhotoPagerConfig();
        }
    }
}
