/*
 * Adds to the list-view contract a callback for a message just sent.
 */
package com.fennorix.psdhmapp.busFront.chat;

import com.fennorix.android.mvp.ISimpleListView;

public interface PrivateMessageView extends ISimpleListView<ChatContent>{
    void onReload(ChatContent chatContent);
}
