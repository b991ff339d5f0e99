/*
 * Runs GalleryView's three network tasks through ApiCalls: loading the user's templates, deleting
 * one, and fetching business try-out data. Each task uses a ResponseCallback subclass whose
 * parseData turns the JSON array into a list with Gson. Each success or failure path checks
 * isViewDetached before touching the view. The stored UserInfo counts are kept in step: a load
 * sets tryOut to the number of templates and buysize to the bought count, and a confirmed delete
 * lowers tryOut by one.
 */
package com.cynezo.buguh5.ui.gallery_activity;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynezo.buguh5.entiity.BusinessTryOutEntity;
import com.cynezo.buguh5.entiity.GalleryTemplateBean;
import com.cynezo.buguh5.entiity.UserInfo;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.net.ApiCalls;
import com.cynezo.buguh5.net.ResponseCallback;

import cn.quavinor.baselibrary.base.BasePresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Show personal templates, get some templates information.
 */
public class GalleryPresenter extends BasePresenter<GalleryView> {
  /**
   * The response is taken raw, and only the exact body "200" counts as success; any other body
   * reports a delete error. On success a stored tryOut of 3 becomes 2 before the view removes the
   * page.
   */
  public void deleteTemplate(String templateId) {
    Log.i(className, "deleteTemplate: " + templateId);
    getView().showProgress("删除中...");
    ApiCalls.deleteTemplate(templateId, new ResponseCallback<String>() {
      @Override protected Type getResponseType() {
        return null;
      }

      @Override protected boolean isRawResponse() {
        return true;
      }

      @Override protected void onSuccess(String data) {
        onDeleteResult(data);
      }

      @Override protected void onFailure(String error) {
        if (!isViewDetached()) {
          getView().hideProgress();
          getView().showDeleteError();
        }
      }

      public void onDeleteResult(String data) {
        if (!isViewDetached()) {
          if ("200".equals(data)) {
            UserInfo userInfo = PrefsStore.getUserInfo();
            userInfo.setTryOut(userInfo.getTryOut() - 1);
            PrefsStore.saveUserInfo(userInfo);
            getView().onTemplateDeleted();
          } else {
            getView().showDeleteError();
          }
        }
      }
    });
  }

  /**
   * The request carries the stored user's id and name along with the template id and name.
   */
  public void queryBusinessTryOut(final String tid, final String tempName) {
    getView().showProgress("");

    UserInfo userInfo = PrefsStore.getUserInfo();
    ApiCalls.loadTryOutList(userInfo.getId(), userInfo.getName(), tid, tempName,
        new ResponseCallback<List<BusinessTryOutEntity>>() {
          @Override protected Type getResponseType() {
            return null;
          }

          @Override protected void onSuccess(List<BusinessTryOutEntity> data) {
            onTryOutLoaded(data);
          }

          @Override protected void onFailure(String error) {
            Log.i(className, "onRequestFailed: " + error);
            if (!isViewDetached()) {
              getView().hideProgress();
              getView().showBusinessLoadError();
            }
          }

          protected void onTryOutLoaded(List<BusinessTryOutEntity> data) {
            // The list size is logged before the detach check, so this line runs even when no view
            // is attached.
            Log.i(className, "onRequestSuccess: " + data.size());
            if (!isViewDetached()) {
              getView().hideProgress();
              getView().showBusinessTryOut(data);
            }
          }

          @Override protected List<BusinessTryOutEntity> parseData(String response) {
            return parseTryOutList(response);
          }

          protected List<BusinessTryOutEntity> parseTryOutList(String response) {
            return new Gson().fromJson(response, new TypeToken<List<BusinessTryOutEntity>>() {
            }.getType());
          }
        });
  }

  /**
   * The result goes to showTemplates on success, or to showTemplateLoadError on failure.
   */
  public void loadTemplates() {
    getView().showProgress("加载中...");
    ApiCalls.loadGalleryTemplates(new ResponseCallback<List<GalleryTemplateBean>>() {
      @Override protected Type getResponseType() {
        return null;
      }

      @Override protected void onSuccess(List<GalleryTemplateBean> data) {
        onTemplatesLoaded(data);
      }

      @Override protected void onFailure(String error) {
        Log.i(className, "onRequestFailed: " + error);
        if (!isViewDetached()) {
          getView().showTemplateLoadError();
          getView().hideProgress();
        }
      }

      // Null entries are dropped first. Each template with T "0" then gets img copied into its
      // share image, detail image and share icon, and price copied into nowprice. Templates with
      // isBug "1" are counted as bought: three non-null items with one bought store tryOut 3 and
      // buysize "1".
      protected void onTemplatesLoaded(List<GalleryTemplateBean> data) {
        // 清理空数据
        for (ListIterator<GalleryTemplateBean> iterator = data.listIterator(); iterator.hasNext(); ) {
          if (iterator.next() == null) {
            iterator.remove();
          }
        }
        // 统计已购买的模板数量
        int sum = 0;
        for (int i = 0; i < data.size(); i++) {
          GalleryTemplateBean item = data.get(i);
          Log.i(className, "onRequestSuccess: " + item);
          if (item.getT().equals("0")) {
            item.setShaImg(item.getImg());
            item.setDetImg(item.getImg());
            item.setShaIcon(item.getImg());
            item.setNowprice(item.getPrice());
          }

          if (TextUtils.equals(item.getIsBug(), "1")) {
            sum += 1;
          }
        }

        // Record user template try out count.
        UserInfo userInfo = PrefsStore.getUserInfo();
        // The counts are saved even when the view has already detached.
        userInfo.setTryOut(data.size());
        userInfo.setBuysize(String.valueOf(sum));
        PrefsStore.saveUserInfo(userInfo);

        if (!isViewDetached()) {
          getView().showTemplates(data == null ? new ArrayList<GalleryTemplateBean>() : data);
          getView().hideProgress();
        }
      }

      @Override protected List<GalleryTemplateBean> parseData(String response) {
        return parseTemplates(response);
      }

      protected List<GalleryTemplateBean> parseTemplates(String response) {
        return new Gson().fromJson(response, new TypeToken<List<GalleryTemplateBean>>() {
        }.getType());
      }
    });
  }
}
