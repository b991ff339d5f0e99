/*
 * Multi-type list adapter whose rows are BusinessChildControlEntity items, drawn by a text, an
 * image and a picker delegate. Each row's value in data is the editable state. updateEditedInfo
 * writes values back in bulk; isAllFilled and isAllEmpty check them; getPostInfoString turns them
 * into JSON for the server. getImageInfo collects conttype "1" values that lack "http", and after
 * they are turned into URLs, fillLocalImages writes those URLs back in the same order.
 * initDelegates must run before setDelegateHolder, which uses the delegate fields.
 */
package com.cynezo.buguh5.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import cn.quavinor.baselibrary.view.recyclerview.adapter.MultiTypeAdapter;
import cn.quavinor.baselibrary.view.recyclerview.delegate.DelegateHolder;

import com.google.gson.Gson;
import com.cynezo.buguh5.adapter.delegate.ImageDelegate;
import com.cynezo.buguh5.adapter.delegate.PickerDelegate;
import com.cynezo.buguh5.adapter.delegate.TextDelegate;
import com.cynezo.buguh5.entiity.BusinessChildControlEntity;
import com.cynezo.buguh5.entiity.BusinessControlInfo;
import com.cynezo.buguh5.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BusinessControlAdapter extends MultiTypeAdapter<BusinessChildControlEntity> {
    public static final String TAG = BusinessControlAdapter.class.getSimpleName();

    private TextDelegate textDelegate;
    private ImageDelegate imageDelegate;
    private PickerDelegate pickerDelegate;
    /**
     * Keys are creation indexes 0, 1, 2… because each put uses the current size, so the array
     * grows with every holder created.
     */
    private SparseArray<RecyclerView.ViewHolder> viewHolders = new SparseArray<>();


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        viewHolders.put(viewHolders.size(), holder);
        return holder;
    }

    @Override
    public void setDelegateHolder(DelegateHolder delegateHolder) {
        super.setDelegateHolder(delegateHolder);
        textDelegate.setDelegateHolder(delegateHolder);
        imageDelegate.setDelegateHolder(delegateHolder);
        pickerDelegate.setDelegateHolder(delegateHolder);
    }

    /**
     * 填充所有网络图片
     */
    public void fillLocalImages(List<String> netUrls) {
        Iterator<String> iterator = netUrls.iterator();
        for (int i = 0; i < getItemCount(); i++) {
            if (TextUtils.equals(data.get(i).getConttype(), "1")
                    && !TextUtils.isEmpty(data.get(i).getValue())
                    && !data.get(i).getValue().contains("http")
                    && iterator.hasNext()) {
                data.get(i).setValue(iterator.next());
            }
        }
    }

    public String getValueAt(int position) {
        return data.get(position).getValue();
    }


    /**
     * Copies values by index only when both lists have the same length. With 3 infos and 4 rows,
     * nothing changes and no refresh is sent.
     */
    public void updateEditedInfo(List<BusinessControlInfo> infos) {
        for (BusinessControlInfo info : infos) {
            Log.i(TAG, "updateEditedInfo: " + info);
        }
        if (infos.size() == data.size()) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setValue(infos.get(i).getValue());
            }
            notifyDataSetChanged();
        }
    }

    public int getMaxLength(int i) {
        // Reads the row's contlength through AppUtils.parseIntOrZero.
        return AppUtils.parseIntOrZero(data.get(i).getContlength());
    }

    @Override
    public void initDelegates() {
        textDelegate = new TextDelegate();
        imageDelegate = new ImageDelegate();
        pickerDelegate = new PickerDelegate();
        delegateManager.addDelegate(textDelegate);
        delegateManager.addDelegate(imageDelegate);
        delegateManager.addDelegate(pickerDelegate);
    }

    /**
     * 判断是否填写完整
     */
    public boolean isAllFilled() {
        boolean allFilled = true;
        for (BusinessChildControlEntity entity : data) {
            if (TextUtils.isEmpty(entity.getValue())) {
                allFilled = false;
            }
        }
        return allFilled;
    }


    /**
     * 判断是否为空
     */
    public boolean isAllEmpty() {
        boolean allEmpty = true;
        for (BusinessChildControlEntity entity : data) {
            if (!TextUtils.isEmpty(entity.getValue())) {
                allEmpty = false;
            }
        }
        return allEmpty;
    }


    /**
     * 主要用来发送给后台的内容
     */
    public String getPostInfoString() {
        String result = "";
        if (!isAllEmpty()) {
            List<BusinessControlInfo> infos = new ArrayList<>();
            for (BusinessChildControlEntity entity : data) {
                BusinessControlInfo info = new BusinessControlInfo();
                info.setScreen(entity.getChildpagetag());
                info.setPosition(entity.getConttag());
                info.setValue(entity.getValue());
                infos.add(info);
            }
            Log.i(TAG, "getPostInfoString: " + new Gson().toJson(infos));
            result = new Gson().toJson(infos);
        }

        return result;
    }

    /**
     * Returns the values of conttype "1" rows that are non-empty and contain no "http", in list
     * order; fillLocalImages relies on that order.
     */
    public List<String> getImageInfo() {
        List<String> images = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            Log.i(TAG, "getImageInfo: " + i);
            String value = data.get(i).getValue();
            if (TextUtils.equals(data.get(i).getConttype(), "1") && !TextUtils.isEmpty(value) && !value.contains("http")) {
                images.add(data.get(i).getValue());
            }
        }
        return images;
    }
}
