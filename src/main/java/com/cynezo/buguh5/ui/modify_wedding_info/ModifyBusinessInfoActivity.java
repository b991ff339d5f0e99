/*
 * Shows a single text field pre-filled with a value passed in by the caller and sends the edited
 * text back as the activity result. readExtras takes the starting value and a length cap from the
 * intent. initData installs the cap and the text watcher, then sets the text. onTextChanged keeps
 * the cursor at the end and refreshes a length counter, and the right title button returns the
 * text under "modify_value".
 */
package com.cynezo.buguh5.ui.modify_wedding_info;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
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
import com.cynezo.buguh5.ui.modify_busi_activity.ModifyBusinessActivity;
import com.cynezo.buguh5.util.ResourceUtils;

public class ModifyBusinessInfoActivity extends BaseActivity implements TextWatcher {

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

    private String previousValue;
    /**
     * The default cap of 20 is used only when the intent has no extras at all.
     */
    private int maxLength = 20;

    public void readExtras() {
        if (getIntent().getExtras() != null) {
            previousValue = getIntent().getExtras().getString("previous_value");

            // If extras exist but lack "max_length", getInt returns 0, and that replaces the
            // default of 20.
            maxLength = getIntent().getExtras().getInt("max_length");
        }
        Log.i(className, "getBundle: " + previousValue);
    }

    @Override
    protected int getLayoutId() {
        // Because readExtras runs from getLayoutId, previousValue and maxLength are filled
        // whenever the layout id is requested.
        readExtras();
        return R.layout.activity_wedding_modify;
    }

    @Override
    protected void initViews() {
        tvTitleMid.setText("模板信息修改");
        tvTitleRight.setText("确定");
        flTitle.setBackgroundColor(ResourceUtils.getColor(this, R.color.business_dim));
        ivBack.setBackground(null);

    }

    @Override
    protected void initData() {
        ivRight.setVisibility(View.GONE);
        // The listener is added before setText, so the counter is filled for the initial text as
        // well as for later edits.
        etModifyName.addTextChangedListener(this);
        // The filter is set before the text because TextView applies filters to setText too. With
        // maxLength 20, a 25-character previousValue shows as its first 20 characters.
        etModifyName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        etModifyName.setText(previousValue);
        ivBack.setImageResource(R.mipmap.ic_cancel_title);
        flBack.setBackground(ResourceUtils.getDrawable(this, R.drawable.bg_btn_back_busi));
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
            // The loaded flag keeps this code from adding the status bar offset to the title views
            // again on later resumes.
            applyStatusBarOffset(flTitle, llMid, llRight, flBack);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Moving the selection to the end keeps the cursor after the last character when text is
        // set in code.
        etModifyName.setSelection(etModifyName.getText().length());
        // The format resource receives the current length and the cap, so 5 typed characters with
        // maxLength 20 pass 5 and 20.
        tvNameLength.setText(String.format(getString(R.string.modify_index_busi), etModifyName.getText().length(), maxLength));
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @OnClick({R.id.fl_back, R.id.tv_title_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                // Finishing without setResult gives the caller RESULT_CANCELED, which discards the
                // edit.
                finish();
                break;
            case R.id.tv_title_right:
                Intent intent = new Intent(this, ModifyBusinessActivity.class);
                // The text is returned untrimmed. The intent only carries the result back through
                // setResult, so it does not start ModifyBusinessActivity.
                intent.putExtra("modify_value", etModifyName.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }
}
