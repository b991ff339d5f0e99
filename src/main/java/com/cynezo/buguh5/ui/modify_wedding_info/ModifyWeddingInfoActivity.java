/*
 * Edits one wedding detail, either a person's name or an address, and returns the trimmed text as
 * the activity result. readExtras picks the mode and the starting value from the intent. initViews
 * sets the hint and the length cap for that mode, and initData attaches the text watcher and shows
 * the keyboard. onTextChanged keeps the cursor at the end and refreshes a counter, and the right
 * title button sends back "result_name".
 */
package com.cynezo.buguh5.ui.modify_wedding_info;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.quavinor.baselibrary.base.BaseActivity;
import cn.quavinor.baselibrary.util.KeyboardUtils;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.ui.wedding_info.WeddingInfoActivity;

public class ModifyWeddingInfoActivity extends BaseActivity implements TextWatcher {

    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.ll_mid)
    LinearLayout llMid;
    @Bind(R.id.ll_right)
    LinearLayout llRight;
    @Bind(R.id.fl_title)
    FrameLayout flTitle;
    @Bind(R.id.tv_title_mid)
    TextView tvTitleMid;
    @Bind(R.id.iv_title_mid)
    ImageView ivTitleMid;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;
    @Bind(R.id.et_modify_name)
    EditText etModifyName;
    @Bind(R.id.tv_name_length)
    TextView tvNameLength;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_title_right)
    View ivRight;

    /**
     * Stays true when the intent has no extras, or when "modify_type" is missing, since getInt
     * then returns 0.
     */
    private boolean isPersonName = true;
    public String previousValue;

    public void readExtras() {
        if (getIntent().getExtras() != null) {
            // modify type 3 edits the wedding address, every other type a person's name
            isPersonName = getIntent().getExtras().getInt("modify_type") != 3;
            previousValue = getIntent().getExtras().getString("previous_value");
        }
    }

    @Override
    protected int getLayoutId() {
        readExtras();
        return R.layout.activity_wedding_modify;
    }

    @Override
    protected void initViews() {
        tvTitleMid.setText("婚礼信息修改");
        tvTitleRight.setText("确定");
        etModifyName.setHint(isPersonName ? "请输入本人的姓名或英文名" : "请输入婚礼地址");
        // The cap is 10 characters for a name and 30 for an address. It is set before the text, so
        // a longer previousValue is cut to fit.
        etModifyName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(isPersonName ? 10 : 30)});
        etModifyName.setText(previousValue);
    }

    @Override
    protected void initData() {
        ivRight.setVisibility(View.GONE);
        etModifyName.addTextChangedListener(this);
        // The text is set a second time after the listener is attached, so onTextChanged runs and
        // fills the counter for the starting value.
        etModifyName.setText(previousValue);
        // Only the name mode is forced onto one line. Address text may wrap.
        etModifyName.setSingleLine(isPersonName);
        ivBack.setImageResource(R.mipmap.ic_cancel_title);
        KeyboardUtils.showSoftInput(etModifyName, this);

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected boolean shouldHideKeyboardOnTouch() {

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            applyStatusBarOffset(flTitle, llMid, llRight, flBack);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        etModifyName.setSelection(etModifyName.getText().length());
        // Only the current length goes into the format, and the resource is chosen by mode.
        tvNameLength.setText(String.format(getString(isPersonName ? R.string.modify_index_show : R.string.modify_index_show_address), etModifyName.getText().length()));
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @OnClick({R.id.fl_back, R.id.tv_title_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                // Leaving by the back frame sets no result, so the caller gets RESULT_CANCELED.
                finish();
                break;
            case R.id.tv_title_right:
                Intent intent = new Intent(this, WeddingInfoActivity.class);
                // The text is trimmed before it is returned, so "  Li " comes back as "Li". The
                // intent only carries data for setResult.
                intent.putExtra("result_name", etModifyName.getText().toString().trim());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }
}
