/*
 * Shows one or more images in a swipeable pager with a "n/total" counter, and lets the user rotate
 * the current image in 90° steps or send it to the system crop screen; in edit mode it can also
 * report a delete back to the caller. Image keys come from the "keys" extra, or else from the
 * single "image_path" extra. Every page starts as a placeholder zoom view, which is replaced once
 * LoaderImage delivers the bitmap. The zooms list is passed to ImageAdapter and the handlers index
 * it by pager position, the same positions used for pageKeys.
 */
package com.fennorix.psdhmapp.busFront;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fennorix.android.entity.ImageInfo;
import com.fennorix.android.util.ABFileUtil;
import com.fennorix.android.util.ImageUtil;
import com.fennorix.android.util.imageprocess.ABImageProcess;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.bus.question.AddImageView;
import com.fennorix.psdhmapp.busFront.profile.ImageAdapter;
import com.fennorix.psdhmapp.busFront.profile.ImageCutpresenter;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.view.MZoomImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageDetailsActivity extends BanhaiActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener ,AddImageView {
    /**
     * Request code that lets onActivityResult recognise the crop result.
     */
    private static final int TO_ZOOM_PHOTO = 1004;
    private TextView textView;
    private ViewPager viewpage;
    private ImageAdapter adapter;
    private List<MZoomImageView> zooms = new ArrayList<MZoomImageView>();
    private String imagePath = ""; // 图片地址
    private Matrix matrix = new Matrix();
    /**
     * Reset to 90 on every page change and never changed elsewhere, so each rotate tap turns the
     * current image a further 90°.
     */
    private int rotateDegree = 90;
    private LinearLayout lay_return_pic_cut;
    private String capturePath = null;
    private ImageCutpresenter presenter = null;
    /**
     * Position of the previously selected page, used to reset that page's zoom when the user
     * leaves it.
     */
    private int curIndex=0;
    private String[] dimArr;
    private String[] pageKeys;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_details);
        capturePath = ABFileUtil.getAppTmpPath()+"/TMP.jpg";
        lay_return_pic_cut = (LinearLayout)findViewById(R.id.lay_return_pic_cut);

        presenter = new ImageCutpresenter(getApplicationContext(),this);

        // A missing extra becomes "", so the single-image fallback below always has a non-null
        // key.
        imagePath = getIntent().getStringExtra("image_path");
        if (imagePath == null)
            imagePath = "";
        String[] keys = getIntent().getStringArrayExtra("keys");
        textView = (TextView) findViewById(R.id.textView);
        // Without keys, the viewer shows just imagePath as one page and hides the counter, since
        // "1/1" adds nothing.
        if (null == keys || 0 == keys.length) {
            keys = new String[]{imagePath};
            textView.setVisibility(View.GONE);
        }

        pageKeys = keys;
        int postion = getIntent().getIntExtra("postion", 0);
        viewpage = (ViewPager) findViewById(R.id.viewPage);
        adapter = new ImageAdapter(this, zooms);
        viewpage.setAdapter(adapter);
        viewpage.setOnPageChangeListener(this);
        // Keeps up to nine pages on each side of the current one alive, so swiping back does not
        // rebuild their views.
        viewpage.setOffscreenPageLimit(9);
        Button but_deleteImg = (Button)findViewById(R.id.but_deleteImg);
        boolean isEdit = getIntent().getBooleanExtra("IS_EDIT", false);
        if(isEdit){
            but_deleteImg.setVisibility(View.VISIBLE);
            but_deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Result code 301 is how the caller learns that the user asked to delete this
                    // image.
                    setResult(301);
                    finish();
                }
            });
            lay_return_pic_cut.setOnClickListener(this);
        }else {
            but_deleteImg.setVisibility(View.GONE);
            lay_return_pic_cut.setVisibility(View.GONE);
        }
        // One placeholder per key is added first, so zooms.get(i) is valid for every key before
        // any load finishes.
        for (int i=0;i<keys.length;i++) {
            MZoomImageView zoo = new MZoomImageView(this);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_image_onfail);
            zoo.setImageBitmap(bitmap);
            zoo.setScaleType(ImageView.ScaleType.MATRIX);
            zooms.add(zoo);
        }
        adapter.notifyDataSetChanged();

        for (int i=0;i<keys.length;i++){
            final int index = i;
            // Loads run asynchronously, and each listener captures its own index so its result
            // lands on the right page.
            new LoaderImage(getApplicationContext()).load(zooms.get(i), keys[i], new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }
                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        MZoomImageView zoo = new MZoomImageView(ImageDetailsActivity.this);
                        zoo.setImageBitmap(bitmap);
                        zoo.setScaleType(ImageView.ScaleType.MATRIX);
                        // The placeholder is swapped for a new view at the same index rather than
                        // updated, and notifyDataSetChanged lets the pager show the replacement.
                        zooms.remove(index);
                        zooms.add(index, zoo);
                        adapter.notifyDataSetChanged();

                }
                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        }
        viewpage.setCurrentItem(postion);
        // For example, opening at position 0 with three pages gives "1/3".
        textView.setText((postion + 1) + "/" + adapter.getCount());
        setOnClickListener(R.id.lay_return_pic_scan, this);
        setOnClickListener(R.id.lay_rotate, this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        rotateDegree =90;
        //切换此图片时重置大小
        if(i!=curIndex || curIndex==0) {
            MZoomImageView zoo = zooms.get(curIndex);
            zoo.initZoom();
        }
        curIndex = i;
        textView.setText((i + 1) + "/" + adapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_return_pic_scan:
                finish();
                break;
            case R.id.lay_return_pic_cut:
                // Crop acts on the key of the page currently shown.
                Uri imageuri = Uri.parse(pageKeys[viewpage.getCurrentItem()]);
                startPhotoZoom(imageuri);
                break;
            case R.id.lay_rotate:
                // The rotation is applied to the bitmap of the drawable now shown, so two taps
                // give 180° relative to the loaded image.
                matrix.setRotate(rotateDegree);
                MZoomImageView zoo = zooms.get(viewpage.getCurrentItem());
                Drawable drawable = zoo.getDrawable();
                Bitmap bitmap = ImageUtil.drawableToBitmap(drawable);
                // createBitmap with filtering makes a new rotated bitmap; width and height swap
                // for 90° turns.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                zoo.setImageBitmap(bitmap);
                break;
        }
    }

    private void startPhotoZoom(Uri uri) {
        File capF = new File(capturePath);
        // The temp file at capturePath is processed by compressImage2SD before the crop screen is
        // opened.
        ABImageProcess.compressImage2SD(capF,capturePath, 712f, 960f, 85);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Standard crop extras: a 1:1 aspect at 300×300 output, with return-data so the cropped
        // bitmap comes back in the result extras under "data".
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
        intent.putExtra("scale", true);
        startActivityForResult(intent, TO_ZOOM_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resultCode is not checked; any result from the crop request that carries extras
        // replaces the current page's image, and its zoom is reset.
        if (requestCode == TO_ZOOM_PHOTO && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            Bitmap bitmap = bundle.getParcelable("data");
            MZoomImageView zoo = zooms.get(viewpage.getCurrentItem());
            zoo.setImageBitmap(bitmap);
            zoo.initZoom();
        }
    }
    @Override
    public void addImage(ImageInfo file) {

    }

    @Override
    public String getImageKeys() {
        return null;
    }

}
