/*
 * Sign-in screen backed by a local list of Extras rows. initData builds the list and adapter,
 * initListeners binds the adapter and shows the date entry, and initCustomViews wires the clicks.
 * They must run in that order, because each uses fields the earlier one set. A row tap toggles one
 * row's checked flag, while the select-all button alternates between checking every row and
 * inverting every row.
 */
package mirelio.activity.person;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mirelio.adapter.SigninAdapter;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.model.Extras;
import mirelio.view.BoundedDatePickerDialog;

/**
 * Sign-in list with select all or invert, a remark dialog and a date picker. The rows are the
 * fixed entries built in buildSignInList.
 */
public class SignInActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	List<Extras> signInList = new ArrayList<Extras>();
	SigninAdapter signInAdapter;
	/**
	 * Scratch reference: buildSignInList reuses it for each new row and leaves it on the last one,
	 * and onItemClick points it at the tapped row.
	 */
	Extras currentItem;
	AQuery viewFinder;
	ListView listView;
	/**
	 * Picker start values, copied from calendar on each date tap; calendarMonth uses
	 * Calendar.MONTH, which counts January as 0.
	 */
	int selectedYear;
	int calendarMonth;
	int selectedDay;
	Calendar calendar = Calendar.getInstance();
	Dialog remarkDialog;
	EditText remarkInput;
	Button submitRemarkButton;
	ImageButton remarkExitButton;
	/**
	 * One listener serves both remark dialog buttons and tells them apart by view id, so every
	 * dialog built by openRemarkDialog shares it.
	 */
	View.OnClickListener remarkClickListener = new SignInClickListener(this);

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_signin);

	}

	@Override
	public void initData() {
		setHeaderTitle("签到");
		viewFinder = new AQuery(this);
		// buildSignInList appends to signInList and returns that same list, so the adapter
		// and the select-all loops share one list. Calling it again would add duplicate rows.
		signInList = buildSignInList();
		signInAdapter = new SigninAdapter(this,signInList);
		// Sets the picker's starting date to the moment the screen loads.
		calendar.setTimeInMillis(System.currentTimeMillis());

	}

	@Override
	public void initListeners() {
		listView=(ListView)findView(R.id.iv_signInList);
		listView.setAdapter(signInAdapter);

		viewFinder.id(R.id.tvedit).text(" 日期  ");
		viewFinder.id(R.id.tvedit).visibility(View.VISIBLE);
	}

	@Override
	public void initCustomViews() {
		listView.setOnItemClickListener(this);
		viewFinder.id(R.id.signin_select_all).clicked((View.OnClickListener) this);
		viewFinder.id(R.id.signin_select_comment).clicked((View.OnClickListener) this);
		viewFinder.id(R.id.tvedit).clicked((View.OnClickListener) this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Flips checked on the tapped row object, then asks the adapter to redraw.
		currentItem=(Extras)signInAdapter.getItem(position);
		currentItem.checked = !currentItem.checked;
		signInAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		int signinid=view.getId();
		switch (signinid){
			case R.id.signin_select_all://全选实现
				String curState=viewFinder.id(R.id.signin_select_all).getText().toString().trim();
				// The button text holds the state. For example, with rows [checked, unchecked], a
				// press on "全选" checks both and changes the text to "反选"; a second press inverts
				// each row to [unchecked, unchecked] and restores "全选". Rows toggled in between
				// are inverted as well.
				if (curState.equals("全选")){
					for (int i=0;i<signInList.size();i++){
						signInList.get(i).checked = true;
					}
					viewFinder.id(R.id.signin_select_all).text("反选");
				}else {
					for (int i=0;i<signInList.size();i++){
						signInList.get(i).checked = !signInList.get(i).checked;
					}
					viewFinder.id(R.id.signin_select_all).text("全选");
				}
				signInAdapter.notifyDataSetChanged();
				break;
			case R.id.signin_select_comment://弹出备注对话框
				openRemarkDialog();
				break;
			case R.id.tvedit://日期选择器选择日期
				selectedYear = calendar.get(Calendar.YEAR);
				calendarMonth = calendar.get(Calendar.MONTH);
				selectedDay = calendar.get(Calendar.DAY_OF_MONTH);

				// The chosen date is delivered to SignInDateSetListener.
				BoundedDatePickerDialog dpd = new BoundedDatePickerDialog(this,
						new SignInDateSetListener(this), selectedYear, calendarMonth, selectedDay,
						0);
				dpd.getWindow().setWindowAnimations(
						R.style.activityAnimation);// 添加动画
				dpd.setTitle("选择日期");
				dpd.show();
				break;
		}
	}


	void openRemarkDialog(){
		// Each call builds a new dialog and overwrites remarkDialog, so the exit button closes the
		// most recent one.
		remarkDialog = new Dialog(this,R.style.CustomDialogStyle);
		remarkDialog.show();
		remarkDialog.setCanceledOnTouchOutside(false);
		Window remarkDialogWindow = remarkDialog.getWindow();
		// The layout is set after show, and the buttons are looked up in this window, so the
		// findViewById calls must follow setContentView.
		remarkDialogWindow.setContentView(R.layout.dialog_editremark);
		// This later call overrides the false set above, so a touch outside does cancel the
		// dialog.
		remarkDialog.setCanceledOnTouchOutside(true);
		remarkInput=(EditText)remarkDialogWindow.findViewById(R.id.etremark);

		submitRemarkButton=(Button) remarkDialogWindow.findViewById(R.id.submitRemark);
		remarkExitButton=(ImageButton)remarkDialogWindow.findViewById(R.id.exitRemark);
		submitRemarkButton.setOnClickListener(remarkClickListener);
		remarkExitButton.setOnClickListener(remarkClickListener);
	}


	List<Extras> buildSignInList(){
		// Appends twelve fixed rows, each with a label and a status note, to signInList itself and
		// returns that list.
		currentItem=new Extras();
		currentItem.label="周一鸣";
		currentItem.note="已签到";
		signInList.add(currentItem);

		currentItem=new Extras();
		currentItem.label="孙小川";
		currentItem.note="已签到";
		signInList.add(currentItem);

		currentItem=new Extras();
		currentItem.label="郑晓雨";
		currentItem.note="已签到";
		signInList.add(currentItem);

		currentItem=new Extras();
		currentItem.label="钱多多";
		currentItem.note="未签到";
		signInList.add(currentItem);

		currentItem=new Extras();
		currentItem.label="何明远";
		currentItem.note="已签到";
		signInList.add(currentItem);

		currentItem=new Extras();
		currentItem.label="德玛西亚";
		currentItem.note="未签到";
		signInList.add(currentItem);

		currentItem=new Extras();
		currentItem.label="盖伦";
		currentItem.note="未签到";
		signInList.add(currentItem);

		currentItem=new Extras();
		currentItem.label="赵信";
		currentItem.note="已签到";
		signInList.add(currentItem);

		currentItem=new Extras();
		currentItem.label="瑞文";
		currentItem.note="未签到";
		signInList.add(currentItem);

		currentItem=new Extras();
		currentItem.label="李青";
		currentItem.note="未签到";
		signInList.add(currentItem);

		currentItem=new Extras();
		currentItem.label="蛮三刀";
		currentItem.note="未签到";
		signInList.add(currentItem);

		currentItem=new Extras();
		currentItem.label="赵铁柱";
		currentItem.note="未签到";
		signInList.add(currentItem);
		return signInList;
	}

}
