/*
 * Form for adding or editing one member. initView inflates the layout and attaches one shared
 * AddMemberClickListener to every clickable view; the static show helpers lazily build the sex,
 * birthday, height, weight, portrait and delete popups, each given a listener holding this layout.
 * setMember blanks the form for a new member or loads an existing MemberBean, and getMember
 * validates the shown values and writes them back, returning null after a message when one is
 * missing. MemberBean fields are reused: height goes through phone, weight through idCard,
 * birthday through email, sex through age and the name through gender.
 */
package com.bratevel.health.bp.manager.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevel.health.bp.dialog.BirthdayPicker;
import com.bratevel.health.bp.dialog.AddMemberPopup;
import com.bratevel.health.bp.dialog.InputDataPopup;
import com.bratevel.health.bp.dialog.PicSelectPopup;
import com.bratevel.health.bp.dialog.SexSelectPopup;
import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.adapter.StringRange;
import com.bratevel.health.bp.manager.adapter.NumberRange;
import com.bratevel.health.bp.manager.bean.MemberBean;
import com.bratevel.health.bp.manager.util.ActivityUtil;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.DateUtil;

public class AddMemberLayout extends LinearLayout {

	int counter;
	int moveY;
	// view components
	AddMemberPopup deletePopup;
	/**
	 * Popups are created on first show and then kept, so their ranges and initial selections are
	 * computed only once, from the values current at that moment.
	 */
	SexSelectPopup sexPopup;
	PicSelectPopup portraitPopup;
	InputDataPopup heightPopup, weightPopup;
	BirthdayPicker birthPopup;
	RelativeLayout mainLayout;
	private ImageView leftIcon, rightIcon;
	private TextView manText, womanText;
	TextView birthText, heightText, weightText;
	private TextView totalText, averageTimeText;
	private EditText nameEdit;
	private TextView saveText;
	private CircleImageView portrait;
	private RelativeLayout sexLayout, birthLayout, heightLayout, weightLayout;
	private Paint paint;
	/**
	 * Current sex choice, set by updateSex and setMember and saved by getMember as age 1 for male,
	 * 0 otherwise.
	 */
	private boolean male = false;

	// data transfer between ui and model
	AddMemberCallback listener;
	/**
	 * Null means add mode; otherwise getMember updates this same instance instead of creating a
	 * new one.
	 */
	MemberBean member;
	private String portraitPath;
	/**
	 * Set by setPortrait; when true, getMember also sets the member's status to 1.
	 */
	private boolean portraitChanged = false;

	/**
	 * Defaults that preselect the pickers before any member is loaded; setMember overwrites them.
	 * The birthday must keep the year/month/day order that showBirthdayPicker splits on slashes.
	 */
	String birthDate = "1975/06/16";
	String heightValue = "160";
	String weightValue = "45";
	boolean isChinese = true;

	public AddMemberLayout(Context context, AttributeSet attributes) {
		super(context, attributes);
		initView(context);
	}

	public AddMemberLayout(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Linear search comparing each formatted item with the value; an absent value, such as a
	 * non-numeric string, falls back to the middle index, getCount() / 2.
	 */
	private static int indexOfValue(String value, NumberRange adapter) {
		for (int i = 0; i < adapter.getCount(); i++) {
			String itemValue = adapter.formatAt(i);
			if (itemValue.equals(value)) {
				return i;
			}
		}
		return adapter.getCount() / 2;
	}

	/**
	 * Decodes the icon and copies it into a mutable ARGB_8888 bitmap. When selected, a green
	 * rectangle drawn with SRC_IN keeps the icon's alpha but replaces every visible pixel with
	 * green, so the icon is tinted; unselected icons are returned untinted. The paint is built on
	 * first use and then reused.
	 */
	private Drawable getIconDrawable(boolean selected, int iconId) {
		Bitmap src = BitmapFactory.decodeResource(getResources(), iconId);
		Bitmap dst = src.copy(Bitmap.Config.ARGB_8888, true);
		if (selected) {
			Canvas canvas = new Canvas(dst);
			Rect rect = new Rect(0, 0, dst.getWidth(), dst.getHeight());
			if (paint == null) {
				paint = new Paint();
				paint.setColor(0xFF00FF00);
				paint.setAntiAlias(true);
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			}
			canvas.drawRect(rect, paint);
		}
		return new BitmapDrawable(dst);
	}

	// vertical slide over 300 ms that keeps its end position
	static Animation slideAnimation(int fromY, int toY) {
		Animation animation = new TranslateAnimation(0.0F, 0.0F, fromY, toY);
		animation.setDuration(300L);
		animation.setFillAfter(true);
		return animation;
	}

	/**
	 * The nine clickable views share one listener, which is built with this layout.
	 */
	private void initView(Context context) {
		View addMemberView = LayoutInflater.from(context).inflate(
				R.layout.custom_add_member_view, null);
		addView(addMemberView);
		mainLayout = (RelativeLayout) addMemberView
				.findViewById(R.id.custom_add_member_mail_rl);
		leftIcon = (ImageView) addMemberView
				.findViewById(R.id.custom_add_member_left_iv);
		rightIcon = (ImageView) addMemberView
				.findViewById(R.id.custom_add_member_right_iv);
		manText = (TextView) addMemberView
				.findViewById(R.id.custom_add_member_sex_man_tv);
		womanText = (TextView) addMemberView
				.findViewById(R.id.custom_add_member_sex_woman_tv);
		birthText = (TextView) addMemberView
				.findViewById(R.id.custom_add_member_brith_tv);
		heightText = (TextView) addMemberView
				.findViewById(R.id.custom_add_member_heigth_tv);
		weightText = (TextView) addMemberView
				.findViewById(R.id.custom_add_member_weight_tv);
		totalText = (TextView) addMemberView
				.findViewById(R.id.custom_add_member_total_tv);
		averageTimeText = (TextView) addMemberView
				.findViewById(R.id.custom_add_member_average_time_tv);
		nameEdit = (EditText) addMemberView
				.findViewById(R.id.custom_add_member_name_et);
		saveText = (TextView) addMemberView
				.findViewById(R.id.custom_add_member_save_tv);
		portrait = (CircleImageView) addMemberView
				.findViewById(R.id.custom_add_member_protrait_iv);
		sexLayout = (RelativeLayout) addMemberView
				.findViewById(R.id.custom_add_member_sex_rl);
		birthLayout = (RelativeLayout) addMemberView
				.findViewById(R.id.custom_add_member_brith_rl);
		heightLayout = (RelativeLayout) addMemberView
				.findViewById(R.id.custom_add_member_height_rl);
		weightLayout = (RelativeLayout) addMemberView
				.findViewById(R.id.custom_add_member_weight_rl);
		AddMemberClickListener addMemberClickListener = new AddMemberClickListener(
				this);
		leftIcon.setOnClickListener(addMemberClickListener);
		rightIcon.setOnClickListener(addMemberClickListener);
		nameEdit.setOnClickListener(addMemberClickListener);
		sexLayout.setOnClickListener(addMemberClickListener);
		birthLayout.setOnClickListener(addMemberClickListener);
		heightLayout.setOnClickListener(addMemberClickListener);
		weightLayout.setOnClickListener(addMemberClickListener);
		saveText.setOnClickListener(addMemberClickListener);
		portrait.setOnClickListener(addMemberClickListener);
		// Passed to StringRange, which then names the months in Chinese or English.
		isChinese = AppHelper.isChineseLanguage(getContext());
	}

	/**
	 * Static bridge so other classes in this package can apply a sex choice through the private
	 * updateSex.
	 */
	static void selectSex(AddMemberLayout layout, boolean male) {
		layout.updateSex(male);
	}

	/**
	 * Rebuilds both icons on each call, tinting the chosen one, and only then records the choice.
	 */
	private void updateSex(boolean male) {
		if (male) {
			manText.setCompoundDrawablesWithIntrinsicBounds(getIconDrawable(
					true, R.drawable.iv_man), null, null, null);
			womanText.setCompoundDrawablesWithIntrinsicBounds(getIconDrawable(
					false, R.drawable.iv_women), null, null, null);
		} else {
			manText.setCompoundDrawablesWithIntrinsicBounds(getIconDrawable(
					false, R.drawable.iv_man), null, null, null);
			womanText.setCompoundDrawablesWithIntrinsicBounds(getIconDrawable(
					true, R.drawable.iv_women), null, null, null);
		}
		this.male = male;
	}

	/**
	 * Needs member to be non-null on the first call, since the prompt text is built from
	 * member.getGender(); the text is fixed at creation and does not follow later name edits.
	 */
	static void showDeletePopup(AddMemberLayout layout) {
		if (layout.deletePopup == null) {
			layout.deletePopup = new AddMemberPopup(layout.getContext());
			layout.deletePopup.setCallback(new DeleteConfirmListener(layout));
			layout.deletePopup.setInfo(layout.getResources().getString(
					R.string.pw_delete_info, layout.member.getGender()));
		}
		layout.deletePopup.show();
	}

	static void showSexPopup(AddMemberLayout layout) {
		if (layout.sexPopup == null) {
			layout.sexPopup = new SexSelectPopup(layout.getContext());
			layout.sexPopup.setCallback(new SexSelectListener(layout));
		}
		layout.sexPopup.show();
	}

	static void showBirthdayPicker(AddMemberLayout layout) {
		if (layout.birthPopup == null) {
			layout.birthPopup = new BirthdayPicker(layout.getContext());
			layout.birthPopup.setListener(new BirthdaySelectListener(layout));
			// Years run from the current year minus 100 to the current year.
			NumberRange years = new NumberRange(DateUtil.getCurrentYear() - 100,
					DateUtil.getCurrentYear());
			NumberRange months = new StringRange(layout.isChinese);
			NumberRange days = new NumberRange(1, DateUtil.getDaysInMonth());
			layout.birthPopup.setDateRange(years, months, days);
			layout.birthPopup.setTitleAndResult(layout.getResources().getString(
					R.string.ft_brith), layout.birthText);
			// The initial selection comes from birthDate split on slashes. For 1975/06/16, the
			// year index is found for 1975, the month by label match for 06 and the day for 16; a
			// string with fewer than three parts throws, and the catch selects the middle of each
			// range.
			try {
				String[] values = layout.birthDate.split("/");
				BirthdayPicker picker = layout.birthPopup;
				int yearIndex = indexOfValue(values[0], years);
				String month = values[1];
				// months are matched by value, falling back to the middle entry
				int monthIndex = months.getCount() / 2;
				for (int i = 0; i < months.getCount(); i++) {
					if (months.formatLabel(i).equals(month)) {
						monthIndex = i;
						break;
					}
				}
				picker.setDate(yearIndex, monthIndex,
						indexOfValue(values[2], days));
			} catch (Exception e) {
				e.printStackTrace();
				layout.birthPopup.setDate(years.getCount() / 2,
						months.getCount() / 2, days.getCount() / 2);
			}
		}
		layout.birthPopup.show();
	}

	static void showHeightPopup(AddMemberLayout layout) {
		if (layout.heightPopup == null) {
			layout.heightPopup = new InputDataPopup(layout.getContext());
			layout.heightPopup.setDialogListener(new HeightSelectListener(layout));
			// The preselection uses heightValue as it stands at first show; a value not found in
			// the range selects the middle entry.
			NumberRange heights = new NumberRange(140, 200);
			layout.heightPopup.setRange(heights);
			layout.heightPopup.setTitleAndUnit(layout.getResources().getString(
					R.string.ft_height), "CM", layout.heightText);
			layout.heightPopup.setSelection(indexOfValue(layout.heightValue,
					heights));
		}
		layout.heightPopup.show();
	}

	static void showWeightPopup(AddMemberLayout layout) {
		if (layout.weightPopup == null) {
			layout.weightPopup = new InputDataPopup(layout.getContext());
			layout.weightPopup.setDialogListener(new WeightSelectListener(layout));
			// Same scheme as height, over 30 to 150 kilograms, preselected from weightValue.
			NumberRange weights = new NumberRange(30, 150);
			layout.weightPopup.setRange(weights);
			layout.weightPopup.setTitleAndUnit(layout.getResources().getString(
					R.string.ft_weight), "KG", layout.weightText);
			layout.weightPopup.setSelection(indexOfValue(layout.weightValue,
					weights));
		}
		layout.weightPopup.show();
	}

	static void showPortraitPopup(AddMemberLayout layout) {
		if (layout.portraitPopup == null) {
			layout.portraitPopup = new PicSelectPopup(layout.getContext());
			layout.portraitPopup.setCallback(new PortraitSelectListener(layout));
		}
		layout.portraitPopup.show();
	}

	/**
	 * Casts the context to Activity, so the layout must live in one. Re-enables the touch focus
	 * that setMember turns off for an existing member, then puts the cursor after the last
	 * character.
	 */
	public final void focusName() {
		ActivityUtil.showSoftInput((Activity) getContext());
		nameEdit.setFocusableInTouchMode(true);
		nameEdit.requestFocus();
		CharSequence text = nameEdit.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}

	/**
	 * Placeholders are written first so nothing from an earlier member remains; the --/--/--
	 * birthday is what getMember rejects until a date is picked. For a new member, the right icon
	 * is hidden and the sex resets to female. For an existing one, the name field becomes
	 * unfocusable until focusName, and the stored values also become the picker defaults.
	 */
	public final void setMember(MemberBean member, AddMemberCallback callback) {
		this.member = member;
		this.listener = callback;
		if (member == null) {
			rightIcon.setVisibility(View.GONE);
		} else {
			nameEdit.setFocusableInTouchMode(false);
			nameEdit.setFocusable(false);
		}
		birthText.setText("--/--/--");
		heightText.setText("--");
		weightText.setText("--");
		nameEdit.setText("");
		totalText.setText("0");
		averageTimeText.setText("--");
		if (member == null) {
			updateSex(false);
		} else {
			// Age 1 means male; the total count text comes from the bean's weight.
			male = member.getAge() == 1;
			heightValue = member.getPhone();
			weightValue = member.getIdCard();
			birthDate = DateUtil.formatBirthday(member.getEmail());
			Log.e("mg", "brith" + birthDate);
			Log.e("mg", "heigthValue" + heightValue);
			Log.e("mg", "weightValue" + weightValue);
			birthText.setText(birthDate);
			heightText.setText(member.getPhone());
			weightText.setText(member.getIdCard());
			nameEdit.setText(member.getGender());
			totalText.setText(member.getWeight() + "");
			portraitPath = member.getPortraitPath();
			// If decoding gives null, the current image stays.
			Bitmap bitmap = AppHelper.decodeBitmap(portraitPath);
			if (bitmap != null) {
				portrait.setPortrait(bitmap);
			}
			updateSex(male);
		}
	}

	/**
	 * Marks the portrait as changed so getMember sets status 1; CircleImageView.setPortrait
	 * recycles the bitmap it held before.
	 */
	public final void setPortrait(String portraitPath, Bitmap portrait) {
		this.portraitPath = portraitPath;
		this.portrait.setPortrait(portrait);
		this.portraitChanged = true;
	}

	/**
	 * Expects at least two entries: index 0 is the average time and index 1 the total.
	 */
	public final void setTotalAndAverage(String[] total) {
		averageTimeText.setText(total[0]);
		totalText.setText(total[1]);
	}

	/**
	 * Checks name, birthday, height and weight in that order; the first failure shows its message
	 * and returns null. The placeholder height -- fails isDigitsOnly, so an unpicked height is
	 * caught.
	 */
	public final MemberBean getMember() {
		MemberBean result = null;
		String weightStr = weightText.getText().toString();
		String heightStr = heightText.getText().toString();
		String birthdayStr = birthText.getText().toString();
		String nameStr = nameEdit.getText().toString();
		if (TextUtils.isEmpty(nameStr)) {
			String msg = getResources().getString(R.string.input_name);
			AppHelper.showMessageDialog(msg, getContext());
		} else if (birthdayStr.contains("--")) {
			String msg = getResources().getString(R.string.input_brith);
			AppHelper.showMessageDialog(msg, getContext());
		} else if (!TextUtils.isDigitsOnly(heightStr)) {
			String msg = getResources().getString(R.string.input_height);
			AppHelper.showMessageDialog(msg, getContext());
		} else if (!TextUtils.isDigitsOnly(weightStr)) {
			String msg = getResources().getString(R.string.input_weight);
			AppHelper.showMessageDialog(msg, getContext());
		} else {
			// An edit mutates and returns the loaded member; a new one gets a generated id through
			// setName.
			if (member != null) {
				result = member;
			} else {
				result = new MemberBean();
				String uuid = AppHelper.generateMemberId();
				result.setName(uuid);
			}
			result.setIdCard(weightStr);
			result.setPhone(heightStr);
			result.setEmail(DateUtil.parseBirthday(birthdayStr));
			result.setAge(this.male ? 1 : 0);
			result.setNickname(DateUtil.getCurrentDate());
			result.setEmergencyContact(DateUtil.getCurrentDate());
			result.setGender(nameStr);
			// Type 1 marks a new member and 2 an edited one. Status is only touched when the
			// portrait changed, so otherwise it keeps the bean's value; height is always reset to
			// 0.
			int type = member == null ? 1 : 2;
			result.setType(type);
			result.setPortraitPath(portraitPath);
			if (portraitChanged) {
				result.setStatus(1);
			}
			result.setHeight(0);
		}
		return result;
	}
}
