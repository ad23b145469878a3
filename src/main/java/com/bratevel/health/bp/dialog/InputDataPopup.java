/*
 * Shows a scroll wheel for picking one number from a NumberRange inside an animated popup. The
 * wheel reports each change back to this class. Once setTitleAndUnit has supplied a TextView, each
 * change copies the wheel's current value into it. OK and cancel both only hide the popup, and the
 * caller reads the selection with getValue.
 */
package com.bratevel.health.bp.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.adapter.NumberRange;
import com.bratevel.health.bp.manager.view.MyWheelView;
import com.bratevel.health.bp.manager.view.WheelChangeListener;

public final class InputDataPopup implements WheelChangeListener {
    private TextView       titleView, unitView, valueView;
    private ImageView      okView, cancelView;
    private MyWheelView    wheel;
    private LayoutInflater inflater;
    private AnimatedPopup  dialog;
    private View background, mainLayout;
    private View           root;

    public InputDataPopup(Context context) {
        inflater = LayoutInflater.from(context);
        root = inflater.inflate(R.layout.pw_input_data, null);
        background = root.findViewById(R.id.pw_input_data_bg_invalid);
        mainLayout = root.findViewById(R.id.pw_input_data_main_ll);
        titleView = (TextView) root.findViewById(R.id.pw_header_top_tv_title);
        okView = (ImageView) root.findViewById(R.id.pw_header_top_iv_ok);
        cancelView = (ImageView) root.findViewById(R.id.pw_header_top_iv_cancel);
        unitView = (TextView) root.findViewById(R.id.pw_input_data_unit_tv);
        wheel = (MyWheelView) root.findViewById(R.id.pw_input_data_wheel);
        // Registers this popup for wheel changes so onWheelChanged can mirror the value into
        // valueView.
        wheel.changeListener = this;
        View.OnClickListener listener = new InputDataClickListener(this);
        cancelView.setOnClickListener(listener);
        okView.setOnClickListener(listener);
        dialog = new AnimatedPopup(root, background, mainLayout);
    }


    public void show() {
        dialog.show();
    }


    public void setSelection(int index) {
        // Passes a position within the wheel's current range, not the number itself, so the result
        // depends on the range given to setRange.
        wheel.setCurrentItem(index);
    }


    public void setDialogListener(PopupCallback listener) {
        // Any reaction to the popup closing goes through the listener handed to AnimatedPopup
        // here.
        dialog.setListener(listener);
    }


    public void setRange(NumberRange range) {
        wheel.setRange(range);
    }


    @Override
    public void onWheelChanged(MyWheelView wheel) {
        // No target view until setTitleAndUnit has been called, so changes made earlier are not
        // mirrored.
        if (valueView != null) {
            valueView.setText(wheel.getCurrentValue());
        }
    }


    public void setTitleAndUnit(String title, String unit, TextView valueTv) {
        titleView.setText(title);
        unitView.setText(unit);
        // Only the reference is kept, and each later wheel change rewrites this view.
        valueView = valueTv;
    }


    public void dismiss() {
        dialog.hide();
    }


    public String getValue() {
        // Returns the wheel's text form of the selection, not the getCurrentValue form written
        // into valueView.
        return wheel.getCurrentValueText();
    }

}
