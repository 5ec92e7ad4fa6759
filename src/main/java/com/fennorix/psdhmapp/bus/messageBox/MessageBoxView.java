/*
 * Screen contract the message box presenter reports to: loaded lists arrive through fillData,
 * fillData1 or fillData2, possibly null, and failed loads through ErrorData.
 */
package com.fennorix.psdhmapp.bus.messageBox;

import com.fennorix.android.mvp.ISimpleListView;
import com.fennorix.psdhmapp.busFront.chat.NewChatMessage;
import com.fennorix.psdhmapp.busFront.chat.PrivateLetter;
import com.fennorix.psdhmapp.entity.ChatMessage;

import java.util.List;

public interface MessageBoxView extends ISimpleListView<ChatMessage> {
	void onReload() ;
	void ErrorData() ;
	void fillData1(List<NewChatMessage> chatMessages) ;
	void fillData2(List<PrivateLetter> chatMessages) ;
}
