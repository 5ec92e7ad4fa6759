/*
 * Renders a question's answer options and its attached photos in one adapter, with the layout
 * chosen by each AnswerUi's type. Types 0 and 1 are lettered option buttons. Their selection state
 * is changed in place on the shared list and redrawn through notifyDataSetChanged. Type 2 cells
 * show either an add-picture tile or a loaded photo, and report taps to an optional
 * OnAddPhotoClickListener.
 */
package com.fennorix.psdhmapp.bus.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.entity.AnswerUi;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.List;

public class HoweworkAnswerAdapter extends MCommonAdapter<AnswerUi> {

    /**
     * Letters indexed by AnswerUi.getIndex(), so the index must lie between 0 and 10; index 2
     * shows C.
     */
    public static final String[] UISTR ={"A","B","C","D","E","F","G","H","I","J","K"};
    private OnAddPhotoClickListener listener;
    /**
     * With 0, option buttons are clickable; any other value leaves them without a click listener
     * from this adapter.
     */
    private int viewType =0;
    private LoaderImage loaderImage = new LoaderImage(getmContext());
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setListener(OnAddPhotoClickListener listener) {
        this.listener = listener;
    }

    public HoweworkAnswerAdapter(Context context, List<AnswerUi> datas) {
        super(context, datas, new MultiItemTypeSupport<AnswerUi>() {
            @Override
            public int getViewTypeCount() {
                // Android requires every item type to be below this count, so getType must return
                // 0 to 9.
                return 10;
            }
            @Override
            public int getItemViewType(int postion, AnswerUi homeWorkAnswer) {
                return  homeWorkAnswer.getType();
            }

            @Override
            public int getLayoutId(int position, AnswerUi homeWorkAnswer) {
                int layoutId = 0;
                // Types 0 and 1 share the button layout and type 2 uses the photo layout. Any
                // other type falls through with id 0.
                switch (homeWorkAnswer.getType()) {
                    case 0:
                     case 1:
                         layoutId = R.layout.item_answerui_btn;
                         break;
                    case 2:
                        layoutId = R.layout.item_answerui_photo;
                        break;

                }
                return layoutId;
            }
        });
    }

    @Override
    public void convert(ViewHolder viewHelper, final AnswerUi item) {
            if(item.getType()<=1){
                TextView textView = viewHelper.getView(R.id.textView);
                textView.setText(UISTR[item.getIndex()]);
                // A selected option takes one of three backgrounds for color code 0, 1 or 2; any
                // other code keeps the recycled background.
                if(item.isSelected()){
                    switch (item.getColor()){
                        case 0: textView.setBackgroundResource(R.drawable.drawable_bt_blue_pre_bg);
                            break;
                        case 1:textView.setBackgroundResource(R.drawable.drawable_bt_green_pre_bg);
                            break;
                        case 2:textView.setBackgroundResource(R.drawable.drawable_bt_red_unpre_bg);
                            break;
                    }
                }else {
                    textView.setBackgroundResource(R.drawable.drawable_bt_grey_pre_bg);
                }

                if(viewType==0){
                    viewHelper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type 0 is single choice, otherwise the option toggles
                            if(item.getType()==0){
                                for(AnswerUi answerUi:getmDatas()){
                                    answerUi.setSelected(false);
                                }
                                item.setSelected(true);
                            }else {
                                item.setSelected(!item.isSelected());
                            }
                            // Re-binds every row so the changed selections redraw, including the
                            // cleared background of the previous single-choice pick.
                            notifyDataSetChanged();
                        }
                    });
                }
            }else {
                // In photo cells the selected flag marks the add-picture slot, not a chosen
                // answer. Other cells load the image from the URL that ResBox builds from the
                // item's key.
                if(item.isSelected()){
                    viewHelper.setImageResource(R.id.imageView,R.drawable.ic_add_picture);
                }else {
                    Log.i("URLtttt",ResBox.appServiceResource(item.getKey(),true));
                    loaderImage.load((ImageView)viewHelper.getView(R.id.imageView), ResBox.appServiceResource(item.getKey(), true));
                }
                viewHelper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing until a listener is set. The add slot calls onAddPhoto;
                        // a photo calls onClickPhoto with the item and getPositon().
                        if(listener!=null){
                            if(item.isSelected()){
                                listener.onAddPhoto();
                            }else {
                                listener.onClickPhoto(item, getPositon());
                            }
                        }
                    }
                });
            }
    }

    public interface OnAddPhotoClickListener {
        void onAddPhoto();
        void onClickPhoto(AnswerUi answerUi,int position);
    }
}
