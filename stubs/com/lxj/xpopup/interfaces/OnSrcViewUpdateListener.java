// Stand-in for XPopup 1.x (com.lxj.xpopup), which no registry serves: told when the image viewer
// turns to another page, so the caller can name that page's source view.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
