/*
 * Runs the user's profile screen, which shows the stored name, avatar and two counts. From it the
 * user can change the avatar or nickname, send advice, clear cached files and log out. Clicks on
 * bound views and on four dialogs built in initDialogs reach onViewClicked or onClick. These
 * either open a dialog or show a loading indicator and hand the work to PersonalPresenter. The
 * presenter answers through the PersonalView callbacks, which hide the indicator and re-read user
 * info from PrefsStore. Cache size is measured and cleared on an RxJava io thread, and the
 * hasCache flag links the two steps.
 */
package com.cynezo.buguh5.ui.personal_activity;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import butterknife.Bind;
import butterknife.OnClick;

import cn.quavinor.baselibrary.base.BasePresenter;
import cn.quavinor.baselibrary.dialog.BaseDialog;
import cn.quavinor.baselibrary.util.KeyboardUtils;
import cn.quavinor.baselibrary.util.ScreenUtils;

import com.cynezo.buguh5.App;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.base.BaseActivity;
import com.cynezo.buguh5.helper.ActivityNavigator;
import com.cynezo.buguh5.helper.ImageLoader;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.net.MultipartUtils;
import com.cynezo.buguh5.module.gallery.model.GalleryImage;
import com.cynezo.buguh5.module.gallery.provider.AlbumLoader;
import com.cynezo.buguh5.ui.issue_activity.IssueActivity;
import com.cynezo.buguh5.util.AppUtils;
import com.cynezo.buguh5.util.EditTextUtils;
import com.cynezo.buguh5.util.FileUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PersonalActivity extends BaseActivity implements PersonalView {

    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_nick_name)
    TextView tvNickName;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.tv_cache_size)
    TextView tvCacheSize;
    @Bind(R.id.cv_avatar)
    CardView cvAvatar;
    @Bind(R.id.tv_edit_count)
    TextView tvEditCount;
    @Bind(R.id.tv_share_count)
    TextView tvShareCount;
    /**
     * Each dialog is built once in initDialogs and then reused; onDestroy dismisses any that is
     * still showing.
     */
    private BaseDialog clearCacheDialog;
    private BaseDialog adviceDialog;
    private BaseDialog exitDialog;
    private BaseDialog modifyDialog;
    /**
     * Edit fields found inside the advice and modify dialogs. They are kept so onClick can read
     * them and the callbacks can clear them.
     */
    private EditText etSuggestion;
    private EditText etModifyName;
    /**
     * Set by loadCacheSize from the last measured size. It is false until the first measurement
     * arrives, and clearCache does nothing but show a toast while it is false.
     */
    private boolean hasCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_user;
    }

    /**
     * Called through createPresenter; the rest of the class casts the inherited presenter field to
     * PersonalPresenter, which relies on the type returned here.
     */
    protected PersonalPresenter newPresenter() {
        return new PersonalPresenter();
    }

    @Override
    protected void initDialogs() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cvAvatar.setClipToOutline(false);
        }
        tvVersion.setText("2.0.5");
        // All four dialogs share this width: the screen width less a 60dp margin. For example, on
        // a 1080px screen where 60dp is 180px the width is 900px; only the height changes per
        // dialog.
        int width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 60);
        int height = ScreenUtils.dp2px(this, 180);
        // Its submit button, like the buttons of the advice and clear-cache dialogs, sends its
        // click to this activity's onClick.
        modifyDialog = new BaseDialog.Builder(this).setGravity(Gravity.CENTER).setCancelable(true)
                .setLayoutId(R.layout.dialog_modify).setSize(width, height).setOnClickListener(R.id.btn_submit_modify, this)
                .create();
        etModifyName = (EditText) modifyDialog.findView(R.id.et_modify_name);
        height = ScreenUtils.dp2px(this, 165);
        // The exit dialog handles both of its buttons inline instead: confirm logs out through the
        // App singleton, and cancel only closes the dialog.
        exitDialog = new BaseDialog.Builder(this).setGravity(Gravity.CENTER).setCancelable(true).setLayoutId(R.layout.dialog_exit)
                .setOnClickListener(R.id.btn_exit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        App.getInstance().logout();
                    }
                }).setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitDialog.dismiss();
                    }
                }).setSize(width, height).create();
        height = ScreenUtils.dp2px(this, 290);
        adviceDialog = new BaseDialog.Builder(this).setGravity(Gravity.CENTER).setCancelable(true)
                .setLayoutId(R.layout.dialog_advice).setSize(width, height).setOnClickListener(R.id.btn_submit_advice, this)
                .create();
        etSuggestion = (EditText) adviceDialog.findView(R.id.et_suggestion);
        height = ScreenUtils.dp2px(this, 160);
        clearCacheDialog = new BaseDialog.Builder(this, R.style.MyDialogTheme)
                .setGravity(Gravity.CENTER).setCancelable(true).setLayoutId(R.layout.dialog_clear_cache).setSize(width, height)
                .setOnClickListener(R.id.btn_know, this).create();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void initGallery() {
        super.initGallery();
        AlbumLoader.getInstance().loadAlbums(this);
    }

    @Override
    protected void initData() {
        // Fills the views from stored user info; onResume does this again so the screen follows
        // later changes.
        refreshUserInfo();
        afterInitData();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a result with request code 17 and result code 16 that carries data; other
        // results are left to the base-class call above.
        if (requestCode == 17
                && resultCode == 16
                && data != null) {
            ArrayList<GalleryImage> retrieval = data
                    .getParcelableArrayListExtra(
                            "retrieval_photos");
            // Each picked image adds its file path, and all the paths go into one multipart
            // upload. The preview below uses only the first path.
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < retrieval.size(); i++) {
                urls.add(retrieval.get(i).getPath());
            }
            // onAvatarUploaded hides this indicator. On success the presenter also runs
            // updateUserInfo, which later calls onNickNameModified; that call hides loading again,
            // refreshes the views and shows a toast.
            showLoading("");
            ((PersonalPresenter) presenter).uploadAvatar(MultipartUtils.buildFileParts(urls));
            // 显示出选择的图片
            // The avatar is previewed from the first picked file, loaded at the view's size off the
            // main thread. It does not wait for the upload result.
            ImageLoader.getInstance().loadDefaultImage(this, retrieval.get(0).getPath(), ivAvatar);
        }
    }

    @Override
    public void onClick(View view) {
        // Receives clicks from the back button and from the dialog buttons registered in
        // initDialogs. Each submit closes its dialog and shows loading before the presenter call,
        // and the matching PersonalView callback hides the indicator.
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.btn_submit_advice:
                showLoading("");
                adviceDialog.dismiss();
                ((PersonalPresenter) presenter).uploadAdvice(EditTextUtils
                        .getTrimmedText(etSuggestion));
                break;
            case R.id.btn_know:
                clearCacheDialog.dismiss();
                break;
            case R.id.btn_submit_modify:
                showLoading("");
                modifyDialog.dismiss();
                ((PersonalPresenter) presenter).updateUserInfo(
                        EditTextUtils.getTrimmedText(etModifyName),
                        AppUtils.parseIntOrOne(PrefsStore.getUserInfo().getSex()),
                        AppUtils.parseIntOrOne(PrefsStore.getUserInfo().getAge()),
                        PrefsStore.getUserInfo().getHead());
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before initDialogs has created the dialogs.
        if (clearCacheDialog != null && clearCacheDialog.isShowing()) {
            clearCacheDialog.dismiss();
        }
        if (adviceDialog != null && adviceDialog.isShowing()) {
            adviceDialog.dismiss();
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (modifyDialog != null && modifyDialog.isShowing()) {
            modifyDialog.dismiss();
        }
    }

    /**
     * Reads PrefsStore again for each value instead of caching it, so the screen shows whatever
     * the presenter saved last. The two counts are converted with String.valueOf before display.
     */
    private void refreshUserInfo() {
        tvNickName.setText(PrefsStore.getUserInfo().getName());
        ImageLoader.getInstance().loadDefaultImage(this, PrefsStore.getUserInfo().getHead(), ivAvatar);
        tvEditCount.setText(String.valueOf(PrefsStore.getUserInfo().getTryOut()));
        tvShareCount.setText(String.valueOf(PrefsStore.getUserInfo().getBuysize()));
    }

    @Override
    public void onAvatarUploaded(boolean success, String url) {
        hideLoading();
    }

    @Override
    public void onNickNameModified(boolean success) {
        // Called after a nickname edit and after the update chained from an avatar upload. On
        // success the presenter has already saved the new values, so refreshUserInfo shows them;
        // the field is cleared so the next edit starts empty.
        hideLoading();
        etModifyName.setText(null);
        refreshUserInfo();
        showToast(success ? "修改成功" : "修改失败");
    }

    @Override
    public void onAdviceSubmitted(boolean success) {
        // Clears the advice text whatever the result, so the dialog starts empty the next time it
        // opens.
        hideLoading();
        etSuggestion.setText(null);
        showToast(success ? "提交成功!" : "提交失败");
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUserInfo();
        loadCacheSize();
    }

    @OnClick({R.id.iv_avatar, R.id.btn_logout, R.id.ll_clear_cache,
            R.id.ll_advice, R.id.ll_issues, R.id.ll_service, R.id.tv_nick_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                ActivityNavigator.openImageSelector(this);
                break;
            case R.id.tv_nick_name:
                // The dialog is shown before its field is filled and the keyboard is requested.
                // The current nickname is copied in and the cursor placed after it, so editing
                // starts at the end.
                modifyDialog.show();
                modifyDialog.setText(R.id.et_modify_name, tvNickName.getText().toString());
                EditTextUtils.moveCursorToEnd(etModifyName);
                KeyboardUtils.showSoftInput(etModifyName, this);
                break;
            case R.id.ll_advice:
                adviceDialog.show();
                KeyboardUtils.showSoftInput(etSuggestion, this);
                break;
            case R.id.ll_clear_cache:
                clearCache();
                break;
            case R.id.ll_issues:
                // Opens IssueActivity with a fixed page address.
                IssueActivity.start(this,"http://www.appsite.example/quetion.html"); //问题
                break;
            case R.id.ll_service:
                // Shows a fixed contact message instead of opening another screen.
                showMessage("您可以添加官方微信：demo_service");
                break;
            case R.id.btn_logout:
                exitDialog.show();
                break;
        }
    }

    private void clearCache() {
        // hasCache comes from the last loadCacheSize; when nothing was measured, this branch only
        // shows a toast.
        if (!hasCache) {
            showToast("当前没有需要清理的缓存~");
        } else {
            Flowable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    // The && stops early: if clearing the app cache returns false, the external
                    // temp folder is not deleted and the result is false.
                    return FileUtils.clearCache(PersonalActivity.this) && FileUtils.deleteRecursively(new File(Environment.getExternalStorageDirectory(), "buguTemp"));
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(final Boolean success) {
                    Log.i(TAG, "accept: " + success);
                    // This runs on the main thread after the io work. The dialog text uses the
                    // size still shown in tvCacheSize, which is the figure from before clearing,
                    // because loadCacheSize replaces that text only later and asynchronously.
                    clearCacheDialog.show();
                    clearCacheDialog.setText(R.id.tv_clear_cache_tips, String.format("已清理%1$s", tvCacheSize.getText().toString()));
                    loadCacheSize();
                    if (success) {
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // Exceptions thrown by the clearing code arrive here on the main thread and
                    // are shown as a toast of the exception's text.
                    showToast(throwable.toString());
                }
            });
        }
    }

    /**
     * Measures on an io thread and posts the formatted text to the main thread. It is called from
     * onResume and after each clear.
     */
    public void loadCacheSize() {
        // The try covers only building the chain and subscribing; the measuring inside subscribe
        // runs later on the io thread.
        try {
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) {
                    Log.i(TAG, "subscribe: " + FileUtils.getFolderSize(new File(Environment.getExternalStorageDirectory(), "buguTemp")));
                    // The total is the external temp folder plus the app's cache directory; for
                    // example, folder sizes of 300 and 0 add up to 300, which sets hasCache to
                    // true.
                    double size = FileUtils.getFolderSize(new File(Environment.getExternalStorageDirectory(), "buguTemp")) + FileUtils.getFolderSize(PersonalActivity.this.getCacheDir());
                    // hasCache is written here, on the io thread, before the text is emitted. A
                    // total of exactly 0 makes clearCache show its nothing-to-clear toast.
                    hasCache = size != 0;
                    emitter.onNext(FileUtils.formatFileSize(size));
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String text) {
                            tvCacheSize.setText(text);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
