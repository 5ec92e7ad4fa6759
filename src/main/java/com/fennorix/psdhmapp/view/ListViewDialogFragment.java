/*
 * A dialog fragment that shows a prompt above a list backed by a caller-supplied adapter. A tap
 * sends the position to an onItemClickListener and then closes the dialog. The getInstance
 * factories assign plain fields, not the arguments bundle, so the data exists only on the instance
 * they return. onCreateDialog builds the view from those fields and shows an optional bottom area
 * that only dismisses. show(Activity) adds the fragment under a fixed tag.
 */
package com.fennorix.psdhmapp.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.psdhmapp.R;

public class ListViewDialogFragment extends DialogFragment implements View.OnClickListener {
    private String mContent;


    private ListAdapter mAdapter;
    private onItemClickListener mListener;
    /**
     * The default false keeps the bottom cancel area hidden when the three-argument factory is
     * used.
     */
    private boolean mIsNeedCancel = false;

    public static ListViewDialogFragment getInstance(String content, ListAdapter adapter, onItemClickListener listener) {
        ListViewDialogFragment dialogFragment = new ListViewDialogFragment();
        dialogFragment.mContent = content;
        dialogFragment.mAdapter = adapter;
        dialogFragment.mListener = listener;
        return dialogFragment;
    }

    public static ListViewDialogFragment getInstance(String content, boolean isNeedCanCel, ListAdapter adapter, onItemClickListener listener) {
        ListViewDialogFragment dialogFragment = new ListViewDialogFragment();
        dialogFragment.mContent = content;
        dialogFragment.mAdapter = adapter;
        dialogFragment.mListener = listener;
        dialogFragment.mIsNeedCancel = isNeedCanCel;
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the Holo light dialog theme with the hosting activity as context.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a root; the AlertDialog supplies the parent through setView.
        View dialogView = inflater.inflate(R.layout.dialog_listview, null);

        TextView content = (TextView) dialogView.findViewById(R.id.tx_content);
        content.setText(mContent);
        ListView listView = (ListView) dialogView.findViewById(R.id.listView);
        RelativeLayout rlBootom = (RelativeLayout) dialogView.findViewById(R.id.rl_fun_bootom);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is optional, and the dialog closes after any tap whether or not a
                // listener was set.
                if (mListener!=null){
                    mListener.itemClick(position);
                }
                ListViewDialogFragment.this.getDialog().dismiss();
            }
        });
        // Routed through onClick, which matches on this area's id.
        rlBootom.setOnClickListener(this);
        builder.setView(dialogView);
        // Only the four-argument factory can make this area visible.
        if (mIsNeedCancel) {
            rlBootom.setVisibility(View.VISIBLE);
        } else {
            rlBootom.setVisibility(View.GONE);
        }
        return builder.create();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Returns this so the call can chain; it sets whether back presses and outside touches close
     * the dialog.
     */
    public ListViewDialogFragment isCancelable(boolean bol) {
        this.setCancelable(bol);
        return this;
    }

    public void show(Activity activity) {
        // Uses the platform FragmentManager under the fixed tag listviewDialog.
        this.show(activity.getFragmentManager(), "listviewDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar from the dialog that onCreateDialog built. The super call supplies
        // no layout of its own, so the AlertDialog's view is what appears.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_fun_bootom:{
                this.getDialog().dismiss();
            }break;
            default:break;
        }
    }

    public interface onItemClickListener {
        void itemClick(int position);
    }
}
