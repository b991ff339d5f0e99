/*
 * Shows the user's saved templates as a swipeable carousel and acts on whichever page is current.
 * It can open, share, delete or manage guests for that page. GalleryPresenter loads the list, and
 * showTemplates appends the results to templates, the list the pager adapter is built on. The
 * current template is read as templates.get(vpMain.getCurrentItem()), so that list and the pages
 * must stay in the same order. Pay results arrive over RxBus and mark matching templates as
 * bought. A delete waits one second on uiHandler before asking the presenter, and
 * onTemplateDeleted removes the page and posts a TemplateDeleteMessage.
 */
package com.cynezo.buguh5.ui.gallery_activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.adapter.GalleryPagerAdapter;
import com.cynezo.buguh5.base.BaseActivity;
import com.cynezo.buguh5.drawable.ImageResourceSource;
import com.cynezo.buguh5.entiity.BundleTemplateEntity;
import com.cynezo.buguh5.entiity.BusinessTryOutEntity;
import com.cynezo.buguh5.entiity.GalleryTemplateBean;
import com.cynezo.buguh5.entiity.PayResultMessage;
import com.cynezo.buguh5.entiity.TemplateDeleteMessage;
import com.cynezo.buguh5.helper.ActivityNavigator;
import com.cynezo.buguh5.helper.ImageLoader;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.module.RxBus;
import com.cynezo.buguh5.module.dialog.ClipboardDialog;
import com.cynezo.buguh5.ui.guest_activity.GuestActivity;
import com.cynezo.buguh5.ui.guest_busi_activity.GuestBusinessActivity;
import com.cynezo.buguh5.ui.personal_activity.PersonalActivity;
import com.cynezo.buguh5.ui.share_activity.ShareActivity;
import com.cynezo.buguh5.ui.view.FixViewPager;
import com.cynezo.buguh5.ui.view.TransitionBackground;
import com.cynezo.buguh5.util.AppUtils;

import cn.quavinor.baselibrary.base.BasePresenter;
import cn.quavinor.baselibrary.util.ScreenUtils;
import cn.quavinor.baselibrary.view.transform.GalleryPageTransformer;

import java.util.LinkedList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

public class GalleryActivity extends BaseActivity implements GalleryPagerAdapter.OnPageShownListener,
    GalleryPagerAdapter.OnGalleryItemListener, GalleryView {
  /**
   * These fields are filled by GalleryActivity$$ViewBinder.bind and set back to null by its
   * unbind.
   */
  @Bind(R.id.vp_main)
  FixViewPager vpMain;
  @Bind(R.id.fl_gallery)
  FrameLayout flGallery;
  @Bind(R.id.ll_append_temp)
  LinearLayout llAppendTemp;
  @Bind(R.id.ll_operate_bottom)
  LinearLayout llOperateBottom;
  @Bind(R.id.iv_back)
  ImageView ivBack;
  @Bind(R.id.vw_status)
  View vwStatus;
  @Bind(R.id.ll_outer)
  LinearLayout llOuter;
  @Bind(R.id.tbg)
  TransitionBackground tbg;

  private GalleryPagerAdapter adapter;
  /**
   * This list is handed to GalleryPagerAdapter in initAdapter; showTemplates only appends to it,
   * so a second load adds to the entries already present.
   */
  private LinkedList<GalleryTemplateBean> templates = new LinkedList<>();
  private ClipboardDialog shareHelper;

  /**
   * This handler runs on the main looper and only carries the delayed delete; onDestroy removes
   * any pending run.
   */
  public Handler uiHandler = new Handler(Looper.getMainLooper());
  /**
   * The task reads the current template when it runs, not when ll_delete was tapped, and it does
   * nothing if the list is empty by then.
   */
  private Runnable deleteTemplateTask = new Runnable() {
    @Override public void run() {
      if (currentTemplate() != null) {
        Log.i(className, "run: " + currentTemplate().getId());
        ((GalleryPresenter) presenter).deleteTemplate(currentTemplate().getId());
      }
    }
  };

  /**
   * The subscriber is attached to the PayResultMessage stream with work on the io scheduler and
   * delivery on the main thread. It is then registered under this activity, the same key onDestroy
   * passes to unregister.
   */
  private void registerPayResultListener() {
    DisposableSubscriber observer = new DisposableSubscriber() {
      public void onPayResult(PayResultMessage result) {
        GalleryActivity.this.onPayResult(result);
      }

      @Override public void onComplete() {
      }

      @Override public void onError(Throwable e) {
      }

      // Each item is cast to PayResultMessage and forwarded to the activity's onPayResult.
      @Override public void onNext(Object o) {
        onPayResult((PayResultMessage) o);
      }
    };

    RxBus.getInstance()
        .observe(PayResultMessage.class)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);

    RxBus.getInstance().register(this,
        observer);
  }

  /**
   * For a template whose T is "0", the path is rewritten with convertToDebugUrl and stored back
   * into the bean itself. For example, a template with T "1" and isBug "1" keeps its path and
   * produces an entity flagged true.
   */
  private BundleTemplateEntity toBundleEntity(GalleryTemplateBean template) {
    Log.i(className, "getBundleEntity: " + template);
    if ("0".equals(template.getT())) {
      template.setTempath(AppUtils.convertToDebugUrl(template.getTempath()));
    }

    return new BundleTemplateEntity(template.getTempath(),
        template.getListtempath(),
        template.getEditortempath(),
        template.getSharetempath(),
        template.getShaImg(),
        template.getId(),
        template.getName(),
        template.getTemplatePrice(),
        0,
        "1".equals(template.getIsBug()),
        "",
        template.getT()
    );
  }

  /**
   * The pager is left at alpha 0 by showTemplates; this fades it to fully opaque over 400 ms once
   * a page reports it is shown.
   */
  @Override public void onPageShown(int position) {
    fadeIn(vpMain);
  }

  private void fadeIn(View view) {
    view.animate().alpha(1f).setDuration(400).start();
  }

  /**
   * Above JELLY_BEAN the alpha is set directly; on older versions a 10 ms animation reaches the
   * same value.
   */
  private void setViewAlpha(View view, float alpha) {
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
      view.setAlpha(alpha);
    } else {
      view.animate().alpha(alpha).setDuration(10).start();
    }
  }

  /**
   * The dialog is only shown from onMarkClick after the empty check, so currentTemplate() is
   * non-null when the button fires.
   */
  private void initShareHelper() {
    shareHelper = new ClipboardDialog(this, true);
    shareHelper.setPositiveListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        AppUtils.copyToClipboard(GalleryActivity.this,
            currentTemplate().getSharetempath());
        showToast("已经复制到剪切板");
        shareHelper.dismiss();
      }
    });
  }

  /**
   * Returns true when there are no templates and shows a toast as a side effect, so callers go on
   * only when it returns false.
   */
  private boolean checkTemplatesEmpty() {
    if (templates.isEmpty()) {
      showToast("请先添加模板");
    }

    return templates.isEmpty();
  }

  /**
   * Returns null when the list is empty; otherwise it follows the pager's selected page.
   */
  private GalleryTemplateBean currentTemplate() {
    return templates.isEmpty() ? null : templates.get(vpMain.getCurrentItem());
  }

  /**
   * Only a result of 1 is acted on, so inside the loop the ternary always yields "1". For example,
   * tid "42" with result 1 marks the template with id "42" as bought, and a result of 0 changes
   * nothing.
   */
  public void onPayResult(PayResultMessage event) {
    Log.i(className, "onMessageEvent: " + event.getResult());
    if (event.getResult() == 1) {
      List<GalleryTemplateBean> templates = adapter.getTemplates();
      for (int i = 0; i < templates.size(); i++) {
        GalleryTemplateBean template = templates.get(i);
        if (template.getId().equals(event.getTid())) {
          template.setIsBug(event.getResult() == 1 ? "1" : "0");
        }
      }
    }
  }

  /**
   * Null or empty input shows the add-template hint and hides the pager and bottom bar, and it
   * leaves templates as they were. Otherwise the items are appended and the pager is shown at
   * alpha 0 until onPageShown fades it in. The background is then chosen from the first item: T
   * "0" picks BUSINESS, anything else WEDDING.
   */
  @Override public void showTemplates(List<GalleryTemplateBean> items) {
    if (items == null || items.size() == 0) {
      llAppendTemp.setVisibility(View.VISIBLE);
      vpMain.setVisibility(View.GONE);
      llOperateBottom.setVisibility(View.GONE);
    } else {
      templates.addAll(items);
      adapter.notifyDataSetChanged();
      vpMain.setVisibility(View.VISIBLE);
      llAppendTemp.setVisibility(View.GONE);
      llOperateBottom.setVisibility(View.VISIBLE);
      setViewAlpha(vpMain, 0f);
      tbg.setCurrentBackground(TextUtils.equals(items.get(0).getT(), "0") ? ImageResourceSource.BUSINESS : ImageResourceSource.WEDDING);
    }
    hideProgress();
  }

  /**
   * The position argument is not used; the pager's current item decides which template opens. T
   * "1" opens the common web page with code 19. Any other value asks the presenter for try-out
   * data, which comes back through showBusinessTryOut.
   */
  @Override public void onContentClick(int position) {
    if (!checkTemplatesEmpty()) {
      GalleryTemplateBean template = templates.get(vpMain.getCurrentItem());

      if ("1".equals(template.getT())) {
        ActivityNavigator.openCommonWeb(this,
            19,
            toBundleEntity(template));
      } else {
        ((GalleryPresenter) presenter).queryBusinessTryOut(template.getId(), template.getName());
      }
    }
  }

  /**
   * The current template is read again when the presenter's answer arrives, so it is the page
   * shown at that moment.
   */
  @Override public void showBusinessTryOut(List<BusinessTryOutEntity> entities) {
    GalleryTemplateBean currentTemplate = currentTemplate();
    ActivityNavigator.openBusinessWeb(this,
        toBundleEntity(currentTemplate),
        AppUtils.copyToParcelableList(entities),
        currentTemplate.getName());
  }

  /**
   * This returns the object built by createPresenter, and the casts to GalleryPresenter across
   * this class depend on it.
   */
  protected BasePresenter newPresenter() {
    return createPresenter();
  }

  @Override public void onMarkClick(int position) {
    if (!checkTemplatesEmpty()) {
      String shareURL = currentTemplate().getSharetempath().replaceFirst("\\?", "");
      shareHelper.setTitle("分享连接");
      shareHelper.setTips(shareURL);
      shareHelper.show();
    }
  }

  @Override public void showProgress(CharSequence message) {
    showLoading(message);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_gallery;
  }

  /**
   * The status spacer is sized to the status bar height, the back icon gets 12 dp padding on every
   * side, and the head image is loaded from stored user info. The background starts as WEDDING
   * until templates arrive.
   */
  @Override protected void initViews() {
    super.initViews();
    titleLayout.setBackground(null);
    ivHead.setVisibility(View.VISIBLE);

    ivBack.setImageResource(R.mipmap.ic_back_dark);
    ivBack.setBackground(null);
    ScreenUtils.setViewHeight(vwStatus, ScreenUtils.getStatusBarHeight(this));
    ivBack.setImageResource(R.mipmap.ic_back_user);
    ivBack.setPadding(ScreenUtils.dp2px(this, 12), ScreenUtils.dp2px(this, 12),
        ScreenUtils.dp2px(this, 12), ScreenUtils.dp2px(this, 12));

    ImageLoader.getInstance().loadDefaultImage(this, PrefsStore.getUserInfo().getHead(), ivHead);

    tbg.setCurrentBackground(ImageResourceSource.WEDDING);
  }

  /**
   * Neighbouring pages sit 25 px apart, and up to five pages on each side are kept alive. Touches
   * on flGallery and llOuter are passed to the pager and consumed (the handlers return true), so a
   * swipe that starts outside the pager still turns pages.
   */
  @Override protected void initAdapter() {
    adapter = new GalleryPagerAdapter(this, this, templates);
    adapter.setPageListener(this);
    adapter.setViewPager(vpMain);
    vpMain.setPageMargin(25);
    vpMain.setOffscreenPageLimit(5);
    vpMain.setAdapter(adapter);
    vpMain.setPageTransformer(false, new GalleryPageTransformer());
    vpMain.addOnPageChangeListener(pageListener);
    // Forward touches outside the pager to it so the side pages can be swiped
    flGallery.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        vpMain.dispatchTouchEvent(event);
        return true;
      }
    });
    llOuter.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        vpMain.dispatchTouchEvent(event);
        return true;
      }
    });
  }

  /**
   * The answer arrives at showTemplates on success or at showTemplateLoadError on failure.
   */
  @Override protected void loadData() {
    ((GalleryPresenter) presenter).loadTemplates();
  }

  /**
   * The share dialog is created here, so it exists before onMarkClick can show it.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    registerPayResultListener();
    initShareHelper();
  }

  /**
   * Removing deleteTemplateTask stops a delete still inside its one-second delay from running
   * after the activity is destroyed.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    shareHelper.dismiss();
    uiHandler.removeCallbacks(deleteTemplateTask);
    RxBus.getInstance().unregister(this);
  }

  /**
   * Reloads the head image from stored user info each time the activity comes back to the
   * foreground.
   */
  @Override protected void onRestart() {
    super.onRestart();
    ImageLoader.getInstance().loadDefaultImage(this, PrefsStore.getUserInfo().getHead(), ivHead);
  }

  /**
   * All bound clicks arrive here and are told apart by view id. Guest management opens
   * GuestBusinessActivity for T "0" and GuestActivity otherwise. Sharing passes template_category
   * 1 for T "0" and -1 otherwise. Deleting shows progress and starts the presenter call after 1000
   * ms.
   */
  @OnClick({ R.id.tv_tips, R.id.ll_guest_manage, R.id.ll_share, R.id.ll_delete, R.id.fl_back, R.id.ll_append_temp,
      R.id.iv_title_right }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_append_temp:
        finish();
        break;
      case R.id.tv_tips:
        hideTips();
        ((GalleryPresenter) presenter).loadTemplates();
        break;
      case R.id.ll_guest_manage:
        if (!checkTemplatesEmpty()) {
          Bundle extras = new Bundle();
          GalleryTemplateBean currentTemplate = currentTemplate();
          extras.putString("template_bitmap", adapter.getCurrentName());
          extras.putParcelable("template_info", currentTemplate);
          ActivityNavigator.startActivityWithExtras(this,
              "0".equals(currentTemplate.getT()) ? GuestBusinessActivity.class : GuestActivity.class,
              extras);
        }
        break;
      case R.id.ll_share:
        if (!checkTemplatesEmpty()) {
          GalleryTemplateBean currentTemplate = currentTemplate();
          Bundle extras = new Bundle();
          extras.putParcelable("template_info", toBundleEntity(currentTemplate));
          extras.putInt("template_category",
              TextUtils.equals(currentTemplate.getT(), "0") ? 1 : -1);
          ActivityNavigator.startActivityWithExtras(this,
              ShareActivity.class,
              extras);
        }
        break;
      case R.id.ll_delete:
        if (!checkTemplatesEmpty()) {
          showProgress("删除中...");
          uiHandler.postDelayed(deleteTemplateTask, 1000);
        }
        break;
      case R.id.fl_back:
        finish();
        break;
      case R.id.iv_title_right:
        ActivityNavigator.startActivity(this, PersonalActivity.class);
        break;
    }
  }

  /**
   * Hides the tv_tips retry hint that was tapped.
   */
  protected void hideTips() {
    findViewById(R.id.tv_tips).setVisibility(View.GONE);
  }

  @Override public void hideProgress() {
    hideLoading();
  }

  /**
   * The presenter built here is the one the casts elsewhere in this class assume.
   */
  protected GalleryPresenter createPresenter() {
    return new GalleryPresenter();
  }

  @Override public void showTemplateLoadError() {
    showToast("获取个人模板失败,请检查网络,并重试");
    hideProgress();
  }

  /**
   * The current page is removed first, and the hint, pager and bottom bar are then toggled by the
   * number of templates left. With zero left, only the add-template hint shows.
   */
  @Override public void onTemplateDeleted() {
    adapter.removeItem(vpMain.getCurrentItem());
    llAppendTemp.setVisibility(adapter.getTemplates().size() == 0 ? View.VISIBLE : View.GONE);
    vpMain.setVisibility(adapter.getTemplates().size() == 0 ? View.GONE : View.VISIBLE);
    llOperateBottom.setVisibility(adapter.getTemplates().size() == 0 ? View.GONE : View.VISIBLE);
    hideProgress();
    // 提交更新
    RxBus.getInstance().post(new TemplateDeleteMessage());
  }

  /**
   * Shows its text with showMessage rather than a toast and does not hide the progress itself.
   */
  @Override public void showDeleteError() {
    showMessage("删除模板失败,请检查网络,并重试");
  }

  @Override public void showBusinessLoadError() {
    showToast("获取商业模板信息失败,请检查网络连接并重新获取");
  }

  /**
   * Only onPageSelected acts: it switches the background by the selected template's T, with "0"
   * giving BUSINESS and anything else WEDDING. It reads the pager's current item rather than
   * position.
   */
  private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override public void onPageSelected(int position) {
      if (!checkTemplatesEmpty()) {
        GalleryTemplateBean template = templates.get(vpMain.getCurrentItem());
        tbg.transitionTo(TextUtils.equals(template.getT(), "0") ? ImageResourceSource.BUSINESS : ImageResourceSource.WEDDING);
      }
    }

    @Override public void onPageScrollStateChanged(int state) {

    }
  };
}
