/*
 * Lets the user browse the device's pictures folder by folder and pick up to the "count" extra
 * (default 9), then returns the chosen paths. onCreate wires the grid and a selection listener
 * that keeps the header buttons and remaining count in step, then getImages scans MediaStore on a
 * background thread. That scan builds the folder list and picks the folder holding the most
 * pictures, and the Handler then calls setDataView on the main thread to fill the grid. The header
 * title opens a folder popup that swaps mImgDir and reloads; confirm, preview, edit and cancel all
 * act on the adapter's selected list.
 */
package com.fennorix.psdhmapp.bus.photo;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.service.BanhaiActivity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SelectImageActivity extends BanhaiActivity implements View.OnClickListener {
	private static final String TAG = SelectImageActivity.class.getSimpleName();
	private static boolean DEBUG = true;
	/**
	 * Sent when the scan ends; handleMessage does not look at the message code, so any message
	 * triggers the refresh.
	 */
	private static final int WHAT_FINISH_SCAN = 1;
	/**
	 * Request code for the editor, matched in onActivityResult.
	 */
	private static final int TO_EDIT = 1;
	private GridView gridView;
	private PhotoGridViewAdapter adapter;
	private int mScreenHeight;
	private int mScreenWidth;
	private ProgressDialog mProgressDialog;
	/**
	 * Folders already met during the scan, so each folder is listed and counted only once; set to
	 * null once the scan finishes.
	 */
	private HashSet<String> mDirPaths = new HashSet<String>();
	private int totalCount = 0;
	/**
	 * Largest picture count found so far; together with mImgDir it decides which folder the grid
	 * shows first.
	 */
	private int mPicsSize;
	private RelativeLayout selected_photo_header_layout;
	private TextView selected_photo_name_text;
	private Button btn_confrim;
	private View dirview;
	private ListView dirListView;
	private ImageView selected_photo_icon;
	private PopupWindow mPopupWindow;
	private TextView tx_count;
	private TextView tx_zoom;
	private TextView cancel;
	private TextView tx_edit;

	private OnConfirmListener listener;

	private List<ImageFloder> imageFloders = new ArrayList<ImageFloder>();
	private ImageFloderAdapter imgFloderAdpter;
	/**
	 * Folder whose pictures fill the grid; set by the scan and later by the folder popup.
	 */
	private File mImgDir = new File("");
	private List<Image> mImgs = new ArrayList<Image>();
	private LinearLayout linearLayout1;

	public interface OnConfirmListener {
		void onSelected(List<Image> images);
	}

	public void setListener(OnConfirmListener listener) {
		this.listener = listener;
	}

	// 图片扫描结束后关闭进度框并刷新列表
	private Handler mHandler = new Handler() {
		// The Handler is created during field setup on the main thread, so this runs there and may
		// dismiss the dialog and touch the grid.
		public void handleMessage(Message msg) {
			mProgressDialog.dismiss();
			setDataView();
		}
	};

	/**
	 * Selection limit from the intent; the listener's parameter of the same name shadows it, hence
	 * SelectImageActivity.this.count below.
	 */
	private int count;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(1);
		setContentView(R.layout.photo_select_view);
		gridView = (GridView) findViewById(R.id.gird_photo_list);
		adapter = new PhotoGridViewAdapter(this, mImgs);
		gridView.setAdapter(adapter);

		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		mScreenHeight = outMetrics.heightPixels;
		mScreenWidth = outMetrics.widthPixels;

		selected_photo_header_layout = (RelativeLayout) findViewById(R.id.selected_photo_header_layout);
		selected_photo_name_text = (TextView) findViewById(R.id.selected_photo_name_text);
		selected_photo_name_text.setOnClickListener(this);

		btn_confrim = (Button) findViewById(R.id.btn_confrim);
		btn_confrim.setOnClickListener(this);

		count = getIntent().getIntExtra("count", 9);
		adapter.setMaxCount(count);
		selected_photo_icon = (ImageView) findViewById(R.id.selected_photo_icon);
		tx_count = (TextView) findViewById(R.id.tx_count);
		tx_count.setText("还可以选择" + count + "张");

		tx_zoom = (TextView) findViewById(R.id.tx_zoom);
		tx_zoom.setOnClickListener(this);

		cancel = (TextView) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);

		tx_edit = (TextView) findViewById(R.id.tx_edit);
		adapter.setOnSelectedChangeListener(new PhotoGridViewAdapter.OnSelectedChangeListener() {
			@Override
			public void onSelectedChange(int count) {
				// Any selection turns the confirm button into a confirm action, shows cancel and
				// brightens the preview entry.
				if (count > 0) {
					btn_confrim.setText("确定");
					cancel.setVisibility(View.VISIBLE);
					tx_zoom.setTextColor(getResources().getColor(R.color.dark_blue));
					// Editing is offered only for exactly one picture, because the editor receives
					// a single path.
					if (count == 1) {
						tx_edit.setTextColor(getResources().getColor(R.color.dark_blue));
						tx_edit.setOnClickListener(SelectImageActivity.this);
					} else {
						tx_edit.setTextColor(getResources().getColor(R.color.gray));
						tx_edit.setOnClickListener(null);
					}
				} else {
					btn_confrim.setText("取消");
					tx_zoom.setTextColor(getResources().getColor(R.color.gray));
					cancel.setVisibility(View.GONE);
				}
				// Remaining quota is the limit minus the selection: 9 allowed with 4 chosen shows
				// 5 left.
				tx_count.setText("还可以选择" + (SelectImageActivity.this.count - count) + "张");
			}
		});
		// The scan starts last, once the adapter and its listener exist for setDataView to use.
		getImages();
	}

	private void getImages() {
		// Without mounted storage only a toast appears; no dialog is shown and the grid stays
		// empty.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "未发现外部存储", Toast.LENGTH_SHORT).show();
			return;
		}
		mProgressDialog = ProgressDialog.show(this, null, "正在加载图片,请稍后");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String firstImage = null;

				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver mContentResolver = SelectImageActivity.this.getContentResolver();
				// Only JPEG and PNG rows are asked for, ordered by modification date; only the
				// DATA path column is read.
				Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
						new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);
				while (mCursor.moveToNext()) {
					String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
					if (firstImage == null) {
						firstImage = path;
					}
					File parentFile = new File(path).getParentFile();
					if (parentFile == null)
						continue;
					String dirPath = parentFile.getAbsolutePath();
					ImageFloder imageFloder;
					// Folders are keyed by parent path: rows a/1.jpg, a/2.jpg, b/3.png give folder
					// a (first image a/1.jpg) and folder b, and a/2.jpg is skipped.
					if (mDirPaths.contains(dirPath)) {
						continue;
					} else {
						mDirPaths.add(dirPath);
						imageFloder = new ImageFloder();
						imageFloder.setDir(dirPath);
						imageFloder.setFirstImgPath(path);
					}
					// A folder that cannot be listed stays marked as seen but gets no entry in the
					// list.
					if (parentFile.list() == null)
						continue;
					// The count comes from the folder's own file names, not from cursor rows, and
					// the suffix test is case-sensitive, so ".JPG" files are not counted.
					int picSize = parentFile.list(new FilenameFilter() {
						@Override
						public boolean accept(File dir, String filename) {
							if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg"))
								return true;
							return false;
						}
					}).length;
					totalCount += picSize;

					imageFloder.setCount(picSize);
					imageFloders.add(imageFloder);

					// Strictly greater, so on a tie the folder met first stays the default.
					if (picSize > mPicsSize) {
						mPicsSize = picSize;
						mImgDir = parentFile;
					}
				}
				mCursor.close();
				mDirPaths = null;
				mHandler.sendEmptyMessage(WHAT_FINISH_SCAN);
			}
		}).start();
	}

	private void setDataView() {
		// If the folder does not exist, a toast is shown and the grid keeps its previous contents.
		if (mImgDir != null && mImgDir.exists()) {
			String[] files = mImgDir.list(new FilenameFilter() {
				public boolean accept(File dir, String filename) {
					if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")) {
						return true;
					} else {
						return false;
					}
				}
			});
			String path = mImgDir.getPath();
			// The list handed to the adapter is refilled in place, then the adapter is notified.
			mImgs.clear();
			for (String string : files) {
				String imgPath = path + "/" + string;
				Image img = null;
				// An already selected Image with the same path is reused, so its flag and its
				// place in the selection survive switching folders; selections made in other
				// folders stay in the list too.
				for (Image selected : adapter.getSeletedImages()) {
					if (imgPath.equals(selected.getPath())) {
						img = selected;
						break;
					}
				}
				if (img == null) {
					img = new Image();
					img.setPath(imgPath);
				}
				mImgs.add(img);
			}
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(SelectImageActivity.this, "没有找到图片", Toast.LENGTH_SHORT).show();
		}
	}

	private void initLPopupWindow() {
		// The popup and its adapter are built once; later calls reuse them and only rewire the
		// listeners before showing.
		if (mPopupWindow == null) {
			dirview = LayoutInflater.from(this).inflate(R.layout.image_select_dirlist, null);
			dirListView = (ListView) dirview.findViewById(R.id.id_list_dirs);
			mPopupWindow = new PopupWindow(dirview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			imgFloderAdpter = new ImageFloderAdapter(this, imageFloders);
			dirListView.setAdapter(imgFloderAdpter);
		}
		dirListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking a folder swaps the current directory and rebuilds the grid from it.
				mImgDir = new File(((ImageFloder) imgFloderAdpter.getItem(position)).getDir());
				setDataView();
				selected_photo_icon.setImageResource(R.drawable.navigationbar_arrow_down);
				mPopupWindow.dismiss();
			}
		});
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				selected_photo_icon.setImageResource(R.drawable.navigationbar_arrow_down);
			}
		});
		// The arrow points up while the list is open; onDismiss turns it back down.
		selected_photo_icon.setImageResource(R.drawable.navigationbar_arrow_up);
		mPopupWindow.showAsDropDown(selected_photo_header_layout, 0, 0);
	}

	private void log(String mag) {
		if (DEBUG) {
			Log.d(TAG, mag);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selected_photo_name_text:
			initLPopupWindow();
			break;
		// With a selection, the paths go back under "images" with RESULT_OK; with none, the
		// activity finishes without setting a result.
		case R.id.btn_confrim: {
			List<Image> mCheckedItems = adapter.getSeletedImages();
			if (mCheckedItems.size() > 0) {
				String[] imgs = new String[mCheckedItems.size()];
				for (int i = 0; i < mCheckedItems.size(); i++) {
					imgs[i] = mCheckedItems.get(i).getPath();
				}
				Bundle bundle = new Bundle();
				bundle.putStringArray("images", imgs);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				finish();
			}
			break;
		}
		case R.id.tx_zoom: {
			List<Image> seletedImages = adapter.getSeletedImages();
			if (seletedImages.size() != 0) {
				String[] imgs = new String[seletedImages.size()];
				for (int i = 0; i < seletedImages.size(); i++) {
					imgs[i] = seletedImages.get(i).getPath();
				}
				Intent intent = new Intent(this, ZoomImageActivity.class);
				intent.putExtra("urls", imgs);
				startActivity(intent);
			}
			break;
		}
		case R.id.tx_edit: {
			// The edit entry is not disabled when the selection drops to zero, so this check stops
			// an empty launch.
			if (adapter.getSeletedImages().isEmpty()) {
				break;
			}
			Intent toEditIntent = new Intent(this, EditImageActivity.class);
			toEditIntent.putExtra("url", adapter.getSeletedImages().get(0).getPath());
			startActivityForResult(toEditIntent, TO_EDIT);
			break;
		}
		// adapter.cancel does not fire the selection listener, so the header is reset here by
		// hand.
		case R.id.cancel:
			cancel.setVisibility(View.GONE);
			btn_confrim.setText("取消");
			tx_zoom.setTextColor(getResources().getColor(R.color.gray));
			cancel.setVisibility(View.GONE);
			adapter.cancel();
			tx_count.setText("还可以选择" + count + "张");
			break;
		}
	}

	/** A confirmed edit ("url" in the result) takes the selected picture's place. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == TO_EDIT && resultCode == RESULT_OK) {
			// Index 0 is the image the editor was opened with. While its folder is shown, the same
			// Image object sits in the grid list, so the refresh reloads its thumbnail from the
			// new path.
			adapter.getSeletedImages().get(0).setPath(data.getStringExtra("url"));
			adapter.notifyDataSetChanged();
		}
	}
}
