/*
 * Renders an exam question's answer options as letter buttons or photo tiles and tracks which are
 * selected. The item's type picks the layout: types 0 and 1 are lettered choices and type 2 is a
 * photo tile. When viewType is 0, tapping a choice changes the selected flags in the shared data
 * list and redraws; type 0 acts as single choice and type 1 as multiple choice. Photo taps go to
 * an OnAddPhotoClickListener, which tells the add-picture tile apart from an uploaded photo.
 */
package com.fennorix.psdhmapp.bus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.entity.AnswerUi;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.List;

public class ExamAnswerAdapter extends MCommonAdapter<AnswerUi> {
    /**
     * Letters are looked up by option index, so the index must be 0 to 10.
     */
    public static final String[] UISTR = {"A","B","C","D","E","F","G","H","I","J","K"};
    private LoaderImage loaderImage ;
    private OnAddPhotoClickListener listener;
    private int viewType = 0 ;
    public ExamAnswerAdapter(Context context, List<AnswerUi> datas) {
        super(context, datas, new MultiItemTypeSupport<AnswerUi>() {
            @Override
            public int getLayoutId(int position, AnswerUi answerUi) {
                int layoutId = 0;
                // Any type other than 0, 1 or 2 leaves the layout id at 0.
                switch (answerUi.getType()) {
                    case 0 :
                    case 1 :
                        layoutId = R.layout.item_answerui_btn;
                        break;
                    case 2 :
                        layoutId =R.layout.item_answerui_photo;
                        break;

                }
                return layoutId;
            }

            @Override
            public int getViewTypeCount() {
                // Android requires each item view type to be below this count, so getType must
                // return 0 to 9.
                return 10;
            }

            @Override
            public int getItemViewType(int postion, AnswerUi answerUi) {
                return answerUi.getType();
            }
        });
        loaderImage = new LoaderImage(getmContext());
    }
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
    public void setListener(OnAddPhotoClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void convert(ViewHolder viewHelper, final AnswerUi item) {
        // Types 0 and 1 share the button branch; any type above 1 is treated as a photo tile.
        if (item.getType() <= 1) {
            TextView textView = viewHelper.getView(R.id.textView);
            textView.setText(ExamAnswerAdapter.UISTR[item.getIndex()]);
            if (item.isSelected()) {
                // Colour 0 is blue, 1 green and 2 red; any other value leaves whatever background
                // the reused view already had.
                switch (item.getColor()) {
                    case 0 :
                        textView.setBackgroundResource(R.drawable.drawable_bt_blue_pre_bg);
                        break;
                    case  1 :
                        textView.setBackgroundResource(R.drawable.drawable_bt_green_pre_bg);
                        break;
                    case 2:
                        textView.setBackgroundResource(R.drawable.drawable_bt_red_unpre_bg);
                        break;
                }
            } else {
                textView.setBackgroundResource(R.drawable.drawable_bt_grey_pre_bg);
            }
            // With any other viewType no click handler is bound, so choices are display-only.
            if (viewType == 0 ) {
                viewHelper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getType() == 0) {
                            // Single choice clears every item and then selects this one, e.g.
                            // tapping B after A leaves only B selected.
                            for (AnswerUi answerUi : getmDatas()) {
                                answerUi.setSelected(false);
                            }
                            item.setSelected(true);
                        } else {
                            // Multiple choice flips only this item.
                            item.setSelected(item.isSelected() ? false : true);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        } else {
            // For photo items, selected marks the add-picture placeholder rather than a chosen
            // photo.
            if (item.isSelected()) {
                viewHelper.setImageResource(R.id.imageView, R.drawable.ic_add_picture);
            } else {
                ImageView imageView = viewHelper.getView(R.id.imageView);
                loaderImage.load(imageView, ResBox.appServiceResource(item.getKey(),true));
            }
            viewHelper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (item.isSelected()) {
                            listener.onAddPhoto();
                        } else {
                            // getPositon() is called when the tap happens, not when the row was
                            // bound.
                            listener.onClickPhoto(item,getPositon());
                        }
                    }
                }
            });
        }
    }
    public interface OnAddPhotoClickListener {
        void onAddPhoto();
        void onClickPhoto(AnswerUi answerUi,int index);
    }

}
