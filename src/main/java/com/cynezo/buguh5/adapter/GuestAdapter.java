/*
 * Lists guests in a recycler with a letter header above the first guest of each initial, plus
 * name, attendance and party size. getLetterPosition maps an index letter to the first matching
 * row so a caller can jump there.
 */
package com.cynezo.buguh5.adapter;

import android.util.Log;
import android.view.View;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.entiity.GuestInfo;

import cn.quavinor.baselibrary.view.recyclerview.adapter.BaseRecyclerAdapter;
import cn.quavinor.baselibrary.view.recyclerview.holder.BaseViewHolder;

public class GuestAdapter extends BaseRecyclerAdapter<GuestInfo>{
    @Override
    public int getLayoutId() {
        return R.layout.layout_item_guest;
    }

    /**
     * A header appears whenever the initial differs from the previous row's, so the list must be
     * grouped by initial or a letter gets several headers.
     */
    private boolean isFirstOfLetter(int position){
        if (position == 0){
            return true;
        }else{
            if (dataList.get(position).getFirstChar() != dataList.get(position-1).getFirstChar()){
                return true;
            }else{
                return false;
            }
        }
    }

    private int lastLetterIndex = 0;
    /**
     * The letter is lower-cased before matching, so "B" finds the first guest whose initial is
     * "b". When no guest matches, the last found index (0 at first) is returned again, so the list
     * stays where it was.
     */
    public int getLetterPosition(String letter){
        int position = lastLetterIndex;
        for (int i=0; i<dataList.size(); i++){
            if (letter.toLowerCase().equals(String.valueOf(dataList.get(i).getFirstChar()))){
                position = i;
                break;
            }
        }

        lastLetterIndex = position;
        return position;
    }

    @Override
    public void convert(BaseViewHolder holder, int position, GuestInfo guestInfo) {
        Log.i(TAG, "convert: " + guestInfo.getName());
        // An attend value of "0" displays as attending; any other value, including null, displays
        // as not attending.
        boolean isAttend = "0".equals(guestInfo.getAttend());

        holder.getView(R.id.tv_index).setVisibility(isFirstOfLetter(position) ? View.VISIBLE : View.GONE);

        holder.setText(R.id.tv_index, String.valueOf(guestInfo.getFirstChar()));
        holder.setText(R.id.tv_name, String.valueOf(guestInfo.getName()));
        holder.setText(R.id.tv_state, isAttend ? "出席" : "不出席");
        holder.setText(R.id.tv_counts, guestInfo.getGs() + "人");
    }

}
