/*
 * Callback through which the presenter returns a contact list, or null, together with its tag.
 */
package com.fennorix.psdhmapp.bus.school;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface IAddressBookView extends IBaseView{

	void loadFinishData(List<AddressBook> datas, int classID);

	
}
