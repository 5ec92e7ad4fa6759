/*
 * Screen callbacks for ChatPresenter: fill replaces the list, both append forms add to it,
 * onProgress reports upload progress, and sendTextOver follows a successful send.
 */
package com.fennorix.psdhmapp.busFront.chat;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.psdhmapp.entity.ChatMessage;

import java.util.List;

public interface ChatView extends IBaseView {
	
	 void fill(List<ChatMessage> data);
	 
	 void append(List<ChatMessage> data);
	 
	 void append(ChatMessage message);
	 
	 void onProgress(int pCurrentSize, int pTotalSize);

    void sendTextOver();
}
