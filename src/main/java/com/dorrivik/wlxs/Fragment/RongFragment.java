/*
 * Uses the chat library's conversation list unchanged; onResume only calls the parent.
 */
package com.dorrivik.wlxs.Fragment;

import io.rong.imkit.fragment.ConversationListFragment;

public class RongFragment extends ConversationListFragment {

    @Override
    public void onResume() {
        super.onResume();
    }
}
