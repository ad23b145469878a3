/*
 * Drives a blood-pressure measuring screen. While a reading is running it shows a live three-digit
 * value on three digit views, and when a result arrives it fills a result panel and animates it up
 * over the measuring panel. State comes in from outside through setState, setMeasuring,
 * setCurrentValue, updateBattery and showResult. Button and gesture handling is passed to listener
 * classes that receive this fragment. buildMeasureBean turns the last shown result into a record.
 * The view fields are bound in onCreateView, so setState and setMeasuring, which use them without
 * null checks, must only be called after it has run.
 */
package com.bratevel.health.bp.manager.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratevel.health.bluetooth.BatteryStatus;
import com.bratevel.health.bp.manager.MainActivity;
import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.bean.MeasureBean;
import com.bratevel.health.bp.manager.bean.ResultDesBean;
import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.health.bp.manager.fragment.animation.DualAnimationHelper;
import com.bratevel.health.bp.manager.fragment.animation.PushUpAnimationHelper;
import com.bratevel.health.bp.manager.manager.HealthScoreUtils;
import com.bratevel.health.bp.manager.manager.ResultStatus;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.DateUtil;
import com.bratevel.health.bp.manager.util.UserStore;
import com.bratevel.health.bp.manager.view.BatteryInfoView;
import com.bratevel.health.bp.manager.view.CircleImageView;
import com.bratevel.health.bp.manager.view.MyNormalTextView;
import com.bratevel.health.bp.manager.view.NumView;
import com.bratevel.health.bp.manager.view.ShowResultView;
import com.bratevel.health.bp.manager.view.webview.extend.VerticalGestureAdapter;
import com.bratevel.health.bp.dialog.AddMemberCallback;
import com.bratevel.health.bp.dialog.AddMemberPopup;

/**
 * 测量界面.
 */
public class MainMeasureFragment extends Fragment implements AddMemberCallback {

    /**
     * These two are package-private so the static showMeasureLayout and same-package listener
     * classes can reach them; measureLayout holds the live readout and buttons, while resultLayout
     * holds the finished reading.
     */
    RelativeLayout measureLayout;
    LinearLayout resultLayout;

    private RelativeLayout batteryLayout;
    private BatteryInfoView batteryInfoView;
    private ImageView chargeIv; //是否充电图标
    private MyNormalTextView batteryTv; //电池电量

    private MyNormalTextView stateTv;
    private MyNormalTextView stopButton;
    private ImageView closeIv;
    private ImageView arrowIv;

    private NumView highNumView;
    private NumView middleNumView;
    private NumView lowNumView;

    private MyNormalTextView resetTv;
    private MyNormalTextView saveTv;

    private ShowResultView resultView;

    /**
     * Last value shown on the digit views; 0 means the display was just reset by
     * setMeasuring(false).
     */
    private int currentValue;

    /**
     * Receives onAddMemberRequested from onConfirm; when it is null, that confirmation is dropped.
     */
    MeasureCallback listener;

    /**
     * Stored by showResult as received, before any kPa conversion, so buildMeasureBean saves the
     * same numbers whichever unit is displayed.
     */
    private int pulseValue;
    private int dbpValue;
    private int sbpValue;

    private MyNormalTextView dateTv;
    private MyNormalTextView timeTv;
    private CircleImageView portraitIv; //头像

    private View rootView;

    private MyNormalTextView sbpTv;
    private MyNormalTextView dbpTv;
    private MyNormalTextView pulseTv;

    private AddMemberPopup addMemberPopup;

    /**
     * connected is set by setState; closeMeasure ignores calls while resultAnimating is true.
     */
    boolean connected;
    boolean measuring = false; //是否正在测量
    boolean resultAnimating = false; //结果界面是否正在动画状态

    private Drawable loadDrawable(final int resId) {
        return getResources().getDrawable(resId);
    }

    // 由结果界面切回测量界面
    static void showMeasureLayout(MainMeasureFragment fragment) {
        // The measuring panel is made visible before the slide-in starts; the result panel and
        // MainMeasureShowViewListener go to the helper for the rest of the transition.
        fragment.measureLayout.setVisibility(View.VISIBLE);
        new PushUpAnimationHelper(fragment.measureLayout, R.anim.push_down_in, fragment.resultLayout,
                new MainMeasureShowViewListener(fragment)).start();
    }

    public final void setCurrentValue(final int value) {
        // Skips repeats, and right after a reset (currentValue 0) ignores any value above 10: from
        // 0, a value of 150 is dropped, but 5 is accepted and a following 150 is then shown.
        if (this.currentValue == value || this.currentValue == 0 && value > 10) {
            return;
        }

        // Splits the value into digits, e.g. 187 gives hundreds 1, tens (187 - 100) / 10 = 8,
        // units 7.
        int hundreds = value / 100;
        int tens = (value - hundreds * 100) / 10;
        int units = value % 10;

        // True when the value drops, e.g. 120 to 118; it is passed to each digit view as its
        // direction flag.
        boolean goBack = this.currentValue > value;
        this.currentValue = value;

        // Only digits that differ are set, so unchanged digit views are left alone.
        if (this.highNumView.getNumber() != hundreds) {
            this.highNumView.setNumber(hundreds, goBack);
        }

        if (this.middleNumView.getNumber() != tens) {
            this.middleNumView.setNumber(tens, goBack);
        }

        if (this.lowNumView.getNumber() != units) {
            this.lowNumView.setNumber(units, goBack);
        }
    }

    public final void showResult(final int sbp, final int dbp, final int pulse) {
        // Index 0 holds the date and index 1 the time; the time string also decides whether the AM
        // or PM icon is shown.
        String[] dateTime = DateUtil.getDateTime();
        this.dateTv.setText(dateTime[0]);
        this.timeTv.setText(dateTime[1]);
        if (DateUtil.isAm(dateTime[1])) {
            this.timeTv.setCompoundDrawablesWithIntrinsicBounds(loadDrawable(R.drawable.bg_time_am), null, null, null);
        } else {
            this.timeTv.setCompoundDrawablesWithIntrinsicBounds(loadDrawable(R.drawable.bg_time_pm), null, null, null);
        }

        // The level is used as a 1-based index into the loaded result descriptions (level 1 reads
        // entry 0), while level and percent together give the segment start for the result view.
        ResultStatus resultStatus = HealthScoreUtils.evaluateScores(getActivity(), sbp, dbp);
        this.resultView.setResult(HealthScoreUtils.getSegmentStart(resultStatus.level, resultStatus.percent), resultStatus.text, ((ResultDesBean) MainActivity.loadMeasureResults(getActivity()).get(resultStatus.level - 1)).getResult());

        this.sbpValue = sbp;
        this.dbpValue = dbp;
        this.pulseValue = pulse;

        // In kPa mode only the two pressures are converted with toScaledValue; the pulse is always
        // shown as received.
        if (UserStore.isKpaUnit(getActivity())) {
            this.sbpTv.setText(HealthScoreUtils.toScaledValue(sbpValue) + "");
            this.dbpTv.setText(HealthScoreUtils.toScaledValue(dbpValue) + "");
        } else {
            this.sbpTv.setText(sbpValue + "");
            this.dbpTv.setText(dbpValue + "");
        }

        this.pulseTv.setText(pulse + "");

        // Clears the digit views and sets the button back to start before the result panel
        // appears.
        setMeasuring(false);

        // The result panel must be visible before the animation slides it up and pushes the
        // measuring panel down.
        this.resultLayout.setVisibility(View.VISIBLE);
        new DualAnimationHelper(this.resultLayout, R.anim.push_up_in, this.measureLayout, R.anim.push_down_out,
                new MainMeasureHideViewListener(this)).start();
    }

    /**
     * 更新电池信息.
     *
     * @param batteryStatus 电池信息
     */
    public final void updateBattery(BatteryStatus batteryStatus) {
        // Returns quietly if called before onCreateView has bound the battery views.
        if (batteryStatus == null || null == batteryLayout || null == batteryInfoView) {
            return;
        }

        // Re-shows the panel on the next update after setState with connected false has hidden it.
        if (batteryLayout.getVisibility() == View.GONE) {
            batteryLayout.setVisibility(View.VISIBLE);
        }

        batteryTv.setText(batteryStatus.batteryLevel + "%");
        // While charging, the level bar is set to 0 and the charge icon shown, but the text still
        // shows batteryLevel percent.
        if (batteryStatus.charging) {
            batteryInfoView.setLevel(0);
            chargeIv.setVisibility(View.VISIBLE);
        } else {
            batteryInfoView.setLevel(batteryStatus.batteryLevel);
            chargeIv.setVisibility(View.GONE);
        }

    }

    public final void setListener(final MeasureCallback listener) {
        this.listener = listener;
    }

    /**
     * Every state change ends measuring mode; the stop button is enabled only when connected is
     * true, and the battery panel is hidden otherwise.
     */
    public final void setState(final String state, final int arrowResId, final boolean connected) {
        this.stateTv.setText(state);
        this.arrowIv.setImageResource(arrowResId);

        this.connected = connected;
        setMeasuring(false);

        if (connected) {
            stopButton.setBackgroundColor(getResources().getColor(R.color.green_bg_color));
            stopButton.setEnabled(true);
        } else {
            stopButton.setBackgroundColor(Color.GRAY);
            stopButton.setEnabled(false);

            batteryLayout.setVisibility(View.GONE);
        }
    }

    public final boolean isMeasuring() {
        return this.measuring;
    }

    public final void setMeasuring(boolean measuring) {
        this.measuring = measuring;

        if (measuring) {
            // While measuring the button reads stop; otherwise it reads start.
            stopButton.setText(getResources().getText(R.string.ft_stop));
        } else {
            // Resetting currentValue to 0 re-arms the first-value guard in setCurrentValue.
            this.currentValue = 0;
            this.highNumView.reset();
            this.middleNumView.reset();
            this.lowNumView.reset();
            stopButton.setText(getResources().getText(R.string.ft_start));
        }
    }

    public final void closeMeasure() {
        if (resultAnimating) return;

        // No view is passed in, so only rootView is animated out; MainMeasureCloseListener is
        // handed the fragment for when the animation ends.
        new PushUpAnimationHelper(null, 0, this.rootView, new MainMeasureCloseListener(this)).start();
    }

    /**
     * Returns null and shows the add-member popup when no member id is stored; callers must
     * handle null.
     */
    public final MeasureBean buildMeasureBean() {
        UserBean userBean = UserStore.getUser(getActivity());
        // Defaults to 0 when no user is stored, which then ends up in the height field.
        Integer userId = 0;
        if (userBean != null) {
            userId = userBean.getUserId();
        }

        String memberId = UserStore.getMemberId(getActivity());
        if (memberId == null) {
            this.addMemberPopup.show();
            return null;
        }

        MeasureBean measureBean = new MeasureBean();
        // Rebuilds the time from the date and time text on the result panel, joined by one space,
        // so this is only meaningful after showResult has filled them.
        String time = this.dateTv.getText().toString() + " " + this.timeTv.getText().toString();
        measureBean.setSystolic(Integer.valueOf(sbpValue));
        measureBean.setDiastolic(Integer.valueOf(dbpValue));
        measureBean.setPulse(Integer.valueOf(pulseValue));
        // The remark gets the date at build time, separate from the measure time shown on the
        // result panel.
        measureBean.setRemark(DateUtil.getCurrentDate());
        measureBean.setTime(DateUtil.toTime(time));
        measureBean.setNote(memberId);
        // The unit field holds a freshly generated measure id.
        measureBean.setUnit(AppHelper.generateMeasureId());
        // The user id is stored in the height field and the member id in the note field; weight
        // is always 1.
        measureBean.setHeight(userId.intValue());
        measureBean.setWeight(1);

        return measureBean;
    }

    @Override
    public final void onConfirm() {
        // Called when the add-member popup is confirmed; forwarded so the owner can open member
        // creation.
        if (this.listener != null) {
            this.listener.onAddMemberRequested();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The popup is created here, after onCreateView, and buildMeasureBean relies on it being
        // set.
        this.addMemberPopup = new AddMemberPopup(getActivity());
        addMemberPopup.setCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the layout root's layout_ attributes are not resolved
        // against container.
        rootView = inflater.inflate(R.layout.fragment_main_measure, null);

        portraitIv = (CircleImageView) rootView.findViewById(R.id.ft_measure_result_portrait_iv);
        measureLayout = (RelativeLayout) rootView.findViewById(R.id.ft_measure_main_rl);
        resultLayout = (LinearLayout) rootView.findViewById(R.id.ft_measure_main_ll);

        //测量界面元素
        stopButton = (MyNormalTextView) measureLayout.findViewById(R.id.ft_measure_stop);
        arrowIv = (ImageView) measureLayout.findViewById(R.id.ft_measure_arrow_iv);
        stateTv = (MyNormalTextView) measureLayout.findViewById(R.id.ft_measure_state_tv);
        closeIv = (ImageView) measureLayout.findViewById(R.id.ft_measure_close_iv);
        //高位
        highNumView = (NumView) measureLayout.findViewById(R.id.ft_measure_high_num);
        //中位
        middleNumView = (NumView) measureLayout.findViewById(R.id.ft_measure_middle_num);
        //低位
        lowNumView = (NumView) measureLayout.findViewById(R.id.ft_measure_low_num);

        // One listener serves both the stop and close buttons; it receives the fragment to tell
        // them apart and act.
        View.OnClickListener clickListener = new MainMeasureClickListener(this);

        stopButton.setOnClickListener(clickListener);
        closeIv.setOnClickListener(clickListener);

        // The GestureDetector below feeds touch events to this adapter, which reports vertical
        // scrolls to MeasureScrollListener.
        VerticalGestureAdapter detector = new VerticalGestureAdapter();
        detector.listener = new MeasureScrollListener(this);

        // Setting a click listener makes the layout clickable, even though the listener itself
        // does nothing.
        measureLayout.setOnClickListener(new MainMeasureNoOpClickListener(this));
        measureLayout.setOnTouchListener(new MainMeasureTouchListener(this, new GestureDetector(getActivity(), detector)));

        // The portrait is only replaced when a path is stored and the bitmap decodes; otherwise
        // the layout's default image stays.
        String portraitPath = UserStore.getPortraitPath(getActivity());
        if (portraitPath != null) {
            Bitmap portrait = AppHelper.decodeBitmap(portraitPath);
            if (portrait != null) {
                this.portraitIv.setPortrait(portrait);
            }
        }

        //电池信息
        batteryLayout = (RelativeLayout)  measureLayout.findViewById(R.id.ft_measure_battery_rl);
        batteryInfoView = (BatteryInfoView)  measureLayout.findViewById(R.id.ft_measure_battery_iv);
        chargeIv = (ImageView) measureLayout.findViewById(R.id.ft_measure_battery_charge_iv);
        batteryTv = (MyNormalTextView)   measureLayout.findViewById(R.id.ft_measure_battery_tv);

        //测量结果元素
        resetTv = (MyNormalTextView) resultLayout.findViewById(R.id.ft_result_reset_tv);
        saveTv = (MyNormalTextView) resultLayout.findViewById(R.id.ft_result_save_tv);

        dateTv = (MyNormalTextView) resultLayout.findViewById(R.id.custom_show_result_date_tv); //日期
        timeTv = (MyNormalTextView) resultLayout.findViewById(R.id.custom_show_result_time_tv); //时间

        //血压进度（收缩压）
        sbpTv = (MyNormalTextView) resultLayout.findViewById(R.id.ft_result_sbp_tv);
        //血压进度（舒张压）
        dbpTv = (MyNormalTextView) resultLayout.findViewById(R.id.ft_result_dbp_tv);
        //心率
        pulseTv = (MyNormalTextView) resultLayout.findViewById(R.id.ft_result_hh_tv);
        this.resultView = (ShowResultView) resultLayout.findViewById(R.id.ft_result_showview);

        sbpTv.setTypeface(Typeface.DEFAULT_BOLD);
        dbpTv.setTypeface(Typeface.DEFAULT_BOLD);
        pulseTv.setTypeface(Typeface.DEFAULT_BOLD);

        // With no unit given, setTextSize treats 40 as scaled pixels.
        sbpTv.setTextSize(40.0F);
        dbpTv.setTextSize(40.0F);
        pulseTv.setTextSize(40.0F);

        // One listener serves both reset and save.
        View.OnClickListener resultClickListener = new MainMeasureResultClickListener(this);

        resetTv.setOnClickListener(resultClickListener);
        saveTv.setOnClickListener(resultClickListener);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every onStart, sliding the whole root view in with no outgoing view.
        new DualAnimationHelper(this.rootView, R.anim.push_up_in, null, 0,
                new MainMeasureSlideInListener(this)).start();
    }
}
