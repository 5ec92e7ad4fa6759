/*
 * Builds one page of the first-run guide, picking the layout from the page index passed to the
 * constructor. The last page's confirm button opens LaunchActivity and closes the hosting
 * activity.
 */
package com.fennorix.psdhmapp.busFront;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.psdhmapp.R;

public class PageOfGuideFragment extends BaseFragment {

	private View view;// 整个视图
	private int type;// 导航页数
	private Button mBtnConfirm;

	public PageOfGuideFragment( int type ) {
		this.type = type;
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState ) {
		// 0 and 1 pick the first two pages; any other index, not only 2, gives the final page with
		// its button.
		if ( type == 0 ) {
			view = View.inflate( getActivity(), R.layout.fragment_firstpageofguide, null );
		} else if ( type == 1 ) {
			view = View.inflate( getActivity(), R.layout.fragment_secondpageofguide, null );
		} else {
			view = View.inflate( getActivity(), R.layout.fragment_thirdpageofguide, null );
			mBtnConfirm = (Button) view.findViewById( R.id.btn_confirm );
			mBtnConfirm.setOnClickListener( new View.OnClickListener() {

				@Override
				public void onClick( View v ) {
					Intent intent = new Intent( getActivity(), LaunchActivity.class );
					startActivity( intent );
					// Finishing the host means back from LaunchActivity does not return to the
					// guide.
					getActivity().finish();
				}
			} );
		}

		return view;
	}

}
