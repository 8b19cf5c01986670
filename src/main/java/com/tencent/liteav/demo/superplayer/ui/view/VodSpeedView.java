/*
 * Speed picker panel with two RadioGroups of preset speeds and an EditText for a custom value.
 * Checking a preset sets saveFloat, while touching or typing in the field switches to custom mode
 * and unchecks every preset. The confirm button calls setSpeedChange, which in custom mode parses
 * and range-checks the text, saves it in SPUtils under HABIT_SEEK, then reports saveFloat through
 * Callback and hides the panel. revertUIFalse detaches the group listeners while unchecking, so
 * clearing does not re-enter onCheckedChanged.
 */
package com.tencent.liteav.demo.superplayer.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.liteav.demo.superplayer.R;

public class VodSpeedView extends RelativeLayout implements RadioGroup.OnCheckedChangeListener {

    private Context     mContext;
    /**
     * Speed that setSpeedChange reports; it starts at 1 until a preset or a custom value changes
     * it.
     */
    private float       saveFloat  = 1;
    /**
     * Custom speed read from SPUtils at init; 0 means none was saved.
     */
    private float autoFloat;
    private Callback    mCallback;
    /**
     * Custom speed input. Its text is the value, optionally followed by "x".
     */
    private EditText rb_speed300;
    private RadioButton rb_speed200;
    private RadioButton rb_speed225;
    private RadioButton rb_speed250;
    private RadioButton rb_speed275;
    private RadioButton rb_speed150;
    private RadioButton rb_speed50;
    private RadioButton rb_speed100;
    private RadioButton rb_speed75;
    private RadioButton rb_speed125;
    /**
     * true while the custom field is the active choice. setSpeedChange reads the field's text only
     * in this state.
     */
    private boolean isSelectAuto;
    private RadioGroup mRadioGroup2;
    private RadioGroup mRadioGroup;
    private TextView tv_sure;
    /**
     * SPUtils key under which an accepted custom speed is stored and read back at init.
     */
    public static    String HABIT_SEEK = "habit_seek";

    public VodSpeedView(Context context) {
        super(context);
        init(context);
    }


    public VodSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VodSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.superplayer_speed_popup_view, this);
        mRadioGroup = findViewById(R.id.superplayer_rg);
        mRadioGroup2 = findViewById(R.id.superplayer_rg2);
        rb_speed50 = findViewById(R.id.superplayer_rb_speed50);
        rb_speed75 = findViewById(R.id.superplayer_rb_speed75);
        rb_speed100 = findViewById(R.id.superplayer_rb_speed100);
        rb_speed125 = findViewById(R.id.superplayer_rb_speed125);
        rb_speed150 = findViewById(R.id.superplayer_rb_speed150);
        rb_speed200 = findViewById(R.id.superplayer_rb_speed200);
        rb_speed225 = findViewById(R.id.superplayer_rb_speed225);
        rb_speed250 = findViewById(R.id.superplayer_rb_speed250);
        rb_speed275 = findViewById(R.id.superplayer_rb_speed275);
        rb_speed300 = findViewById(R.id.superplayer_rb_speed300);
        tv_sure =findViewById(R.id.tv_sure);
        mRadioGroup.setOnCheckedChangeListener(this);
        mRadioGroup2.setOnCheckedChangeListener(this);
        rb_speed300.setOnClickListener(view -> setAutoClick());
        // Every edit routes through setAutoClick, so typing alone switches to custom mode.
        rb_speed300.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setAutoClick();
            }
        });
        // The Done key selects custom mode and hides the keyboard without applying the speed;
        // returning true consumes the action.
        rb_speed300.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                 if (actionId == EditorInfo.IME_ACTION_DONE){
                     setAutoClick();
                     hideSoftInput();
                     return true;
                 }
                return false;
            }
        });
        // Text such as "1.2.3" is refused with a toast in setSpeedChange. The catch keeps any other
        // exception from escaping the click handler.
        tv_sure.setOnClickListener(view -> {
            try {
                setSpeedChange();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        //获取手动定义的倍速
        autoFloat  = SPUtils.getInstance().getFloat(HABIT_SEEK, 0);
        if (autoFloat==0){
            rb_speed300.setHint("自定义");
        }else {
            // The TextWatcher is already attached, so this setText runs setAutoClick. A panel with
            // a saved value such as 1.5 therefore opens showing "1.5x" in custom mode, with no
            // preset checked.
            rb_speed300.setText(autoFloat+"x");
        }
    }

    /**
     * Clears a lone "x" so the user can type a number. Only the first call after leaving custom
     * mode unchecks the presets and colours the field; later calls see isSelectAuto already set.
     */
    private void setAutoClick() {
        if ("x".equals(rb_speed300.getText().toString())){
            rb_speed300.setText("");
        }
        if (!isSelectAuto){
            isSelectAuto = true;
            revertUIFalse();
            rb_speed300.setTextColor(getResources().getColor(R.color.color_play_text_blue));
        }
    }

    private void hideSoftInput() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden, and focus dropped, only when the field holds the active input
        // connection.
        if (imm != null && imm.isActive(rb_speed300)) {
            imm.hideSoftInputFromWindow(rb_speed300.getWindowToken(), 0);
            rb_speed300.clearFocus();
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }




    /**
     * Handles both groups. All presets are unchecked first, then the chosen one is checked, so
     * only one preset across the two groups stays checked. An unmatched id leaves saveFloat
     * unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        revertUIFalse();
        isSelectAuto = false;
        if (i == R.id.superplayer_rb_speed50) {
            rb_speed50.setChecked(true);
            saveFloat = 0.5f;
        }else if (i == R.id.superplayer_rb_speed75) {
            rb_speed75.setChecked(true);
            saveFloat = 0.75f;
        }else if (i == R.id.superplayer_rb_speed100) {
            rb_speed100.setChecked(true);
            saveFloat = 1f;
        }else if (i == R.id.superplayer_rb_speed125){
            rb_speed125.setChecked(true);
            saveFloat = 1.25f;
        }else if (i == R.id.superplayer_rb_speed150){
            rb_speed150.setChecked(true);
            saveFloat = 1.5f;
        }else if (i == R.id.superplayer_rb_speed200){
            rb_speed200.setChecked(true);
            saveFloat = 2f;
        }else if (i == R.id.superplayer_rb_speed225){
            rb_speed225.setChecked(true);
            saveFloat = 2.25f;
        }else if (i == R.id.superplayer_rb_speed250){
            rb_speed250.setChecked(true);
            saveFloat = 2.5f;
        }else if (i == R.id.superplayer_rb_speed275){
            rb_speed275.setChecked(true);
            saveFloat = 2.75f;
        }
    }

    /**
     * Example: "1.5" shows as "1.5x" and is parsed to 1.5, then saved and reported. "3.5" or "abc"
     * get "x" appended, then a toast, and nothing is saved. Text of just "x", or empty after
     * removing x, returns silently. In preset mode, this goes straight to the callback.
     */
    public void setSpeedChange() {
        if (isSelectAuto) {
            String trim = rb_speed300.getText().toString();
            if (!trim.endsWith("x")){
                rb_speed300.setText(trim+"x");
            }
            if ("x".equals(trim)){
                rb_speed300.setText("");
                return;
            }
            trim=trim.replace("x","");
            if(TextUtils.isEmpty(trim)) return;
            float v;
            try {
                v = Float.parseFloat(trim);
            } catch (NumberFormatException e) {
                ToastUtils.showShort("请输入3以内的倍速");
                return;
            }
            // Accepted range is above 0 and up to 3 inclusive, so 3 passes and 0 is refused.
            if (v <= 0 || v > 3F) {
                ToastUtils.showShort("请输入3以内的倍速");
                return;
            }
            saveFloat = v;
            SPUtils.getInstance().put(HABIT_SEEK, saveFloat);
        }

        // Without a callback, nothing is reported and the panel stays visible, although an
        // accepted custom value has already been saved.
        if (mCallback != null) {
            mCallback.onSpeedChange(saveFloat);
            ToastUtils.showShort("设置"+saveFloat+"x成功");
            setVisibility(GONE);

        }
    }
    /**
     * Listeners are removed first so that unchecking does not call onCheckedChanged, then
     * restored. The custom field's text colour goes back to white.
     */
    public void revertUIFalse (){
        mRadioGroup.setOnCheckedChangeListener(null);
        mRadioGroup2.setOnCheckedChangeListener(null);
        rb_speed50.setChecked(false); ;
        rb_speed75.setChecked(false); ;
        rb_speed100.setChecked(false); ;
        rb_speed125.setChecked(false); ;
        rb_speed150.setChecked(false); ;
        rb_speed200.setChecked(false);
        rb_speed225.setChecked(false); ;
        rb_speed250.setChecked(false);
        rb_speed275.setChecked(false); ;
        rb_speed300.setTextColor(Color.WHITE);

        mRadioGroup.setOnCheckedChangeListener(this);
        mRadioGroup2.setOnCheckedChangeListener(this);
    }
    /**
     * Receives the chosen speed multiplier, for example 0.5 or 2.25.
     */
    public interface Callback {
        void onSpeedChange(float speedLevel);
    }
}
