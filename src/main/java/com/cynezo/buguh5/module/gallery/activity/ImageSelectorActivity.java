/*
 * Lets the user pick images from device albums, crop each one to a square and compress it before
 * it joins the selection. onCreate reads the launch extras before the base setup, and onStart asks
 * for storage permission. Once permission is granted, albums are loaded on an IO thread and shown
 * on the main thread. Tapping a photo stores it in currentItem and opens UCrop; the crop result
 * comes back in onActivityResult and is handed to Luban, whose success callback adds the image and
 * either returns at once (single mode) or refreshes the tips bar and selected strip. A folder
 * panel slides open and closed through two animators that are rebuilt on each window focus change.
 */
package com.cynezo.buguh5.module.gallery.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.quavinor.baselibrary.base.BaseActivity;
import cn.quavinor.baselibrary.util.ScreenUtils;
import cn.quavinor.baselibrary.view.recyclerview.listener.OnItemClickListener;

import com.yalantis.ucrop.UCrop;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.entiity.BundleTemplateEntity;
import com.cynezo.buguh5.helper.ActivityNavigator;
import com.cynezo.buguh5.module.dialog.LoadingDialog;
import com.cynezo.buguh5.module.gallery.adapter.AlbumAdapter;
import com.cynezo.buguh5.module.gallery.adapter.FolderAdapter;
import com.cynezo.buguh5.module.gallery.adapter.SelectedAdapter;
import com.cynezo.buguh5.module.gallery.model.AlbumFolder;
import com.cynezo.buguh5.module.gallery.model.GalleryImage;
import com.cynezo.buguh5.module.gallery.provider.AlbumLoader;
import com.cynezo.buguh5.util.AppUtils;
import com.cynezo.buguh5.util.ResourceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageSelectorActivity extends BaseActivity {

    public static final String TAG = ImageSelectorActivity.class.getSimpleName();

    @Bind(R.id.tv_title_mid)
    TextView tvTitleMid;
    @Bind(R.id.rv_gallery)
    RecyclerView rvGallery;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.fl_title)
    FrameLayout flTitle;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.fl_window)
    FrameLayout flWindow;
    @Bind(R.id.rv_folder)
    RecyclerView rvFolder;
    @Bind(R.id.bg_animate)
    View bgAnimate;
    @Bind(R.id.iv_indicator)
    ImageView ivIndicator;
    @Bind(R.id.ll_tips)
    LinearLayout llTips;
    @Bind(R.id.rv_selected)
    RecyclerView rvSelected;
    @Bind(R.id.ll_mid)
    LinearLayout llMid;
    /**
     * A value of 1 switches the title bar and tips button to business_dim; it is also passed to
     * FolderAdapter. The default of 2 is overwritten whenever extras are present.
     */
    private int theme = 2;
    /**
     * 1 means single mode; 2 also reads the bundle_data template that the tips button later
     * forwards.
     */
    private int selectMode = 1;
    private boolean singleMode;
    private boolean folderVisible;
    /**
     * Upper bound on the selection in multi mode; refreshSelection compares the selection size
     * against it.
     */
    private int selectCount;
    private List<AlbumFolder> folders = new ArrayList<>();
    private AlbumAdapter galleryAdapter;
    private FolderAdapter folderAdapter;
    private SelectedAdapter selectedAdapter;
    /**
     * Index into folders; it stays at 0 until a folder is tapped.
     */
    private int currentFolder;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    private ArrayList<GalleryImage> selectedPhotos = new ArrayList<>();
    /**
     * Read again when compression succeeds, so the media id and name come from whatever image was
     * tapped last.
     */
    private GalleryImage currentItem;
    private BundleTemplateEntity bundleTemplate;
    private LoadingDialog loadingDialog;

    /**
     * Drives both the show and hide animations from a single frame value. Example with a 1920 px
     * screen: at height 480 the percentage is 480/1920*2 = 0.5, giving background alpha 0.2 and a
     * 90° indicator rotation; at the full height of 960 it gives 0.4 and 180°.
     */
    private void updateAnimationFrame(ValueAnimator animation) {
        int height = (int) animation.getAnimatedValue();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flWindow.getLayoutParams();
        params.height = height;
        flWindow.setLayoutParams(params);

        // The factor 2 scales the panel's full height of half a screen to 1.0.
        float percentage = ((float) height) / ScreenUtils.getScreenHeight(this) * 2;
        bgAnimate.setAlpha(percentage * 0.4f);
        ivIndicator.setRotation(percentage * 180f);
    }

    private void compressImage(String path) {

        // The compressed copy is written to the app temp directory rather than next to the cropped
        // file.
        String compress_file_dir = AppUtils.getTempDirPath();
        Log.i(TAG, "compressFileDoNext: " + compress_file_dir);

        Luban.with(this)
                .load(path)
                .setTargetDir(compress_file_dir)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.i(TAG, "onStart: ");
                        // The loading dialog shown here is dismissed in both onSuccess and
                        // onError.
                        showLoading("正在压缩..");

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.i(TAG, "onSuccess: " + file);
                        hideLoading();
                        // The compressed file path replaces the tapped image's path; its media id
                        // and display name are kept from currentItem, which was stored when the
                        // image was tapped.
                        selectedPhotos.add(new GalleryImage(
                                currentItem.getMediaId(),
                                currentItem.getDisplayName(),
                                file.getPath()));
                        // In single mode the first compressed image finishes the activity;
                        // refreshSelection below does nothing in that mode.
                        if (singleMode) {
                            returnResult();
                        }
                        refreshSelection();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the image is not added and the selection stays as it was.
                        Log.i(TAG, "onError: " + e);

                        hideLoading();
                    }
                })
                .launch();
    }

    /**
     * 设置初始首页
     */
    private void showFirstFolder() {
        // With no albums, the adapters and title are left untouched.
        if (!folders.isEmpty()) {
            folderAdapter.setData(folders);
            folderAdapter.refresh();
            // Uses currentFolder, so a reload keeps showing the folder picked earlier.
            galleryAdapter.setData(folders.get(currentFolder).getAlbumPhotos());
            tvTitleMid.setText(folders.get(currentFolder).getName());
        }
    }

    /**
     * 更新选中状态
     */
    private void updateTipsStyle(boolean selected) {
        // Selected means white text on bg_select_gallery; unselected means theme-colored text on
        // bg_unselect_gallery.
        tvTips.setTextColor(selected ? ResourceUtils.getColorStateList(this, R.color.white) : ResourceUtils.getColorStateList(this, R.color.colorTheme));
        tvTips.setBackground(selected ? ResourceUtils.getDrawable(this, R.drawable.bg_select_gallery) : ResourceUtils.getDrawable(this, R.drawable.bg_unselect_gallery));
    }

    private void setupListeners() {

        folderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int type, int position, Object object) {
                currentFolder = position;
                galleryAdapter.setData(folders.get(currentFolder).getAlbumPhotos());
                // Jumps to the folder's last photo, then closes the panel.
                rvGallery.getLayoutManager().scrollToPosition((folders.get(currentFolder).getAlbumPhotos().size() - 1));
                tvTitleMid.setText(folders.get(currentFolder).getName());
                hideAnimator.start();
            }
        });

        galleryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int type, int position, Object object) {
                // The clicked object is the GalleryImage; it must be kept here because both the
                // crop and the later compression callback read it.
                currentItem = (GalleryImage) object;
                startCrop();
            }
        });


        selectedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int type, int position, Object object) {
                // type 1 removes the item from the selection, any other type opens the preview
                if (type == 1) {
                    selectedPhotos.remove(position);
                    refreshSelection();
                } else {
                    GalleryShowActivity.start(ImageSelectorActivity.this, selectedPhotos, position);
                }
            }
        });
    }

    /**
     * Hands the selection back with result code 16 (not RESULT_OK) under the extra key
     * retrieval_photos, then closes.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("retrieval_photos", selectedPhotos);
        setResult(16, intent);
        finish();
    }

    private void startCrop() {
        // The crop output always goes to the same temp image path.
        Uri destinationUri = Uri.fromFile(new File(AppUtils.getTempImagePath()));
        File sourceFile = new File(currentItem.getPath());

        UCrop.Options options = new UCrop.Options();
        options.setLogoColor(ResourceUtils.getColor(this, R.color.colorTheme));
        options.setToolbarColor(ResourceUtils.getColor(this, R.color.colorTheme));
        options.setActiveWidgetColor(ResourceUtils.getColor(this, R.color.colorTheme));
        options.setStatusBarColor(ResourceUtils.getColor(this, R.color.colorTheme));

        // Forces a 1:1 crop no larger than 1000×1000. start(this) delivers the result to
        // onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(Uri.fromFile(sourceFile), destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(1000, 1000)
                .withOptions(options)
                .start(this);
        Log.i(TAG, "doCrop: ");
    }

    /**
     * 更新提示信息
     */
    private void refreshSelection() {

        // Single mode keeps the tips bar hidden, so nothing is updated.
        if (!singleMode) {
            // Reset on every call, so falling back below the limit re-enables taps.
            galleryAdapter.setClickable(true);
            boolean canClick;

            // With selectCount 3: 0 selected shows the "please select 3" prompt in the selected
            // style; 3 shows "ok" and turns gallery taps off; 1 or 2 shows the count out of 3 in
            // the unselected style.
            if (selectedPhotos.isEmpty()) {
                tvTips.setText(String.format(getString(R.string.please_select_count), String.valueOf(selectCount)));
                canClick = true;
            } else if (selectedPhotos.size() == selectCount) {
                galleryAdapter.setClickable(false);
                canClick = true;
                tvTips.setText(getString(R.string.ok));
            } else {
                tvTips.setText(String.format(getString(R.string.selected_count), selectedPhotos.size(), selectCount));
                canClick = false;
            }
            rvSelected.setVisibility(selectedPhotos.size() == 0 ? View.GONE : View.VISIBLE);
            selectedAdapter.setData(selectedPhotos);

            // canClick only picks the button style; the tv_tips handler does not read it.
            updateTipsStyle(canClick);
        }
    }

    private void createAnimators() {
        // Opens from 0 to half the screen height over 200 ms.
        showAnimator = ValueAnimator.ofInt(0, ScreenUtils.getScreenHeight(this) / 2);
        showAnimator.setDuration(200);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateAnimationFrame(animation);
            }
        });
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag changes only when an animation ends, so a tap during an animation still
                // sees the old state.
                folderVisible = true;
                bgAnimate.setVisibility(View.VISIBLE);
            }
        });


        // Mirror of the show animator: from half the screen height back to 0 over 200 ms.
        hideAnimator = ValueAnimator.ofInt(ScreenUtils.getScreenHeight(this) / 2, 0);
        hideAnimator.setDuration(200);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateAnimationFrame(animation);
            }
        });
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                folderVisible = false;
                bgAnimate.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selector_image;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Called before super.onCreate, so these fields are filled before any setup that runs inside
     * it.
     */
    public void readExtras() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // Bundle.getInt yields 0 for a missing key, so a select_mode of 0 is treated as
                // multi mode and a theme of 0 as not 1.
                selectMode = getIntent().getExtras().getInt("select_mode");
                selectCount = getIntent().getExtras().getInt("select_count");
                theme = getIntent().getExtras().getInt("selector_theme");
                singleMode = selectMode == 1;

                if (selectMode == 2) {
                    bundleTemplate = getIntent().getExtras().getParcelable("bundle_data");
                    Log.i(TAG, "getBundle: " + bundleTemplate);

                }
            }
        }
    }

    @Override
    protected void initData() {

        if (theme == 1) {
            flTitle.setBackgroundResource(R.color.business_dim);
            tvTips.setBackgroundResource(R.color.business_dim);
        }

        // The tips bar with its count and button exists only in multi mode.
        llTips.setVisibility(singleMode ? View.GONE : View.VISIBLE);
        tvTips.setText(String.format(getString(R.string.please_select_count), String.valueOf(selectCount)));

        galleryAdapter = new AlbumAdapter();
        folderAdapter = new FolderAdapter(theme);
        selectedAdapter = new SelectedAdapter();

        // Photos show in three columns; selected thumbnails appear in the horizontal strip below.
        rvGallery.setLayoutManager(new GridLayoutManager(this, 3));
        rvGallery.setAdapter(galleryAdapter);

        rvFolder.setLayoutManager(new LinearLayoutManager(this));
        rvFolder.setAdapter(folderAdapter);

        rvSelected.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSelected.setAdapter(selectedAdapter);

        // Must come after the three adapters are created, since it attaches listeners to them.
        setupListeners();
    }

    @Override
    protected void initEvents() {
        // loadAlbums runs on the IO scheduler, and the result is applied on the main thread
        // because it touches views.
        Observable.create(new ObservableOnSubscribe<List<AlbumFolder>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AlbumFolder>> e) {
                List<AlbumFolder> albums = AlbumLoader.getInstance().loadAlbums(ImageSelectorActivity.this);
                e.onNext(albums);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AlbumFolder>>() {
                    @Override
                    public void accept(List<AlbumFolder> albums) {
                        Log.i(TAG, "accept: " + albums.size());
                        // The list is cleared and refilled in place, so folders stays the same
                        // list instance shown by the folder adapter.
                        folders.clear();
                        folders.addAll(albums);
                        showFirstFolder();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful crop goes on to compression, using the cropped file's path.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            compressImage(resultUri.getPath());

        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be read first; see readExtras.
        readExtras();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        hideLoading();
        if (loadingDialog != null) {
            loadingDialog.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status-bar offset is applied once, on the first resume, as tracked by the inherited
        // loaded flag.
        if (!loaded) {
            loaded = true;
            applyStatusBarOffset(flTitle, flBack, llMid);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The permission check runs on every start; its outcome arrives in onStorageGranted or
        // onStorageDenied.
        checkStoragePermission();
    }

    @Override
    protected void onStorageDenied(boolean hasHint) {
        super.onStorageDenied(hasHint);
        // With hasHint true, the dialog's button re-runs the check; otherwise the user is sent
        // toward the settings dialog.
        if (hasHint) {
            ActivityNavigator.showPermissionDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkStoragePermission();
                }
            });
        } else {
            ActivityNavigator.showPermissionSettingsDialog(ImageSelectorActivity.this, "sdcard", "选图");
        }
    }

    @OnClick({R.id.tv_tips, R.id.fl_back, R.id.bg_animate, R.id.ll_mid})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.fl_back:
                finish();
                break;

            case R.id.tv_tips:

                // Sends the paths of the current selection and bundleTemplate (null unless
                // selectMode was 2) to the upload screen.
                ArrayList<String> imagePaths = new ArrayList<>();
                imagePaths.addAll(AppUtils.toPathList(selectedPhotos));
                ActivityNavigator.openUploadImages(this, bundleTemplate, imagePaths);
                break;

            case R.id.ll_mid:
            // The title and the dimmed background both toggle the folder panel according to
            // folderVisible.
            case R.id.bg_animate:
                if (folderVisible) {
                    hideAnimator.start();
                } else {
                    showAnimator.start();
                }
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Both animators are rebuilt on every focus change, using the screen height at that
        // moment.
        createAnimators();
    }

    @Override
    protected void onStorageGranted() {
        super.onStorageGranted();
        // Albums are loaded only after storage access is granted.
        initEvents();
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Any dialog already showing is dismissed, and a new one always replaces loadingDialog, so
     * hideLoading and onDestroy act on the latest dialog.
     */
    protected void showLoading(CharSequence message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }
}
