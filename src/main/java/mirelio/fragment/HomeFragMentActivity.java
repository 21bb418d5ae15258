/*
 * Hosts a four-tab screen: tapping one of four bottom menu frames swaps a new fragment into
 * R.id.frame_content, sets the title, and marks that tab's frame, icon and label as selected while
 * clearing the other three tabs. The base-class hooks split the setup. bindViews sets the layout,
 * bindListeners looks up every view and then shows the home tab, and setupPage registers this
 * activity as the click listener. setupPage and every show method use fields that bindListeners
 * assigns, so bindListeners has to run before either of them.
 */
package mirelio.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import mirelio.home.R;
import mirelio.home.base.BaseActivity2;
import mirelio.view.HomePopupDialog;

public class HomeFragMentActivity extends BaseActivity2 implements
		View.OnClickListener {

	ImageView btnMenu;
	FrameLayout menuHome, menuMessage, menuRanking, menuPersonal;
	ImageView imageHome, imageMessage, imageRanking, imagePersonal;
	TextView textHome, textMessage, textRanking, textPersonal;

	/**
	 * Each field holds only the latest instance built by its show method. A new fragment is
	 * created on every tab tap, so tapping the current tab again also replaces it with a fresh
	 * one.
	 */
	HomeTabFragment homeFragment;
	MessageFragment messageFragment;
	RankingFragment rankingFragment;
	PersonalFragment personalFragment;

	@Override
	public void bindViews() {
		// This has to come first, because every view looked up in bindListeners, and the
		// frame_content container, comes from this layout.
		setContentView(R.layout.activity_homepage);

	}

	@Override
	public void loadData() {

	}

	@Override
	public void bindListeners() {
		hideExitButton();

		btnMenu = (ImageView) findView(R.id.btnMenu);

		menuHome = (FrameLayout) findView(R.id.menu_home);
		menuMessage = (FrameLayout) findView(R.id.menu_message);
		menuRanking = (FrameLayout) findView(R.id.menu_ranking);
		menuPersonal = (FrameLayout) findView(R.id.menu_personal);

		imageHome = (ImageView) findView(R.id.image_home);
		imageMessage = (ImageView) findView(R.id.image_message);
		imageRanking = (ImageView) findView(R.id.image_ranking);
		imagePersonal = (ImageView) findView(R.id.image_personal);

		textHome = (TextView) findView(R.id.text_home);
		textMessage = (TextView) findView(R.id.text_message);
		textRanking = (TextView) findView(R.id.text_ranking);
		textPersonal = (TextView) findView(R.id.text_personal);

		// Called last so that the tab views it toggles are already assigned; this makes home the
		// tab shown at start.
		showHomeTab();

	}

	@Override
	public void setupPage() {
		btnMenu.setOnClickListener(this);

		menuHome.setOnClickListener(this);
		menuMessage.setOnClickListener(this);
		menuRanking.setOnClickListener(this);
		menuPersonal.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Any other id falls through to the empty default and does nothing.
		switch (v.getId()) {
		case R.id.menu_home:
			showHomeTab();
			break;
		case R.id.menu_message:
			showMessageTab();
			break;
		case R.id.menu_ranking:
			showRankingTab();
			break;
		case R.id.menu_personal:
			showPersonalTab();
			break;
		case R.id.btnMenu:
			initialize();
			break;
		default:
			break;
		}
	}

	private void initialize() {
		HomePopupDialog.getInstance(this).show();
	}

	private void showHomeTab() {
		setTitle("主页");

		homeFragment = new HomeTabFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// replace removes whatever fragment currently sits in frame_content, and commit schedules
		// the change rather than applying it at once.
		transaction.replace(R.id.frame_content, homeFragment);
		transaction.commit();

		// Nothing groups these views, so the three tabs that were not chosen are cleared one by
		// one; each show method repeats this pattern.
		menuHome.setSelected(true);
		imageHome.setSelected(true);
		textHome.setSelected(true);

		menuMessage.setSelected(false);
		imageMessage.setSelected(false);
		textMessage.setSelected(false);

		menuRanking.setSelected(false);
		imageRanking.setSelected(false);
		textRanking.setSelected(false);

		menuPersonal.setSelected(false);
		imagePersonal.setSelected(false);
		textPersonal.setSelected(false);
	}

	private void showMessageTab() {
		// Same steps as showHomeTab, with the message tab selected.
		setTitle("消息");

		messageFragment = new MessageFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.frame_content, messageFragment);
		transaction.commit();

		menuHome.setSelected(false);
		imageHome.setSelected(false);
		textHome.setSelected(false);

		menuMessage.setSelected(true);
		imageMessage.setSelected(true);
		textMessage.setSelected(true);

		menuRanking.setSelected(false);
		imageRanking.setSelected(false);
		textRanking.setSelected(false);

		menuPersonal.setSelected(false);
		imagePersonal.setSelected(false);
		textPersonal.setSelected(false);
	}

	private void showRankingTab() {
		setTitle("排行");

		rankingFragment = new RankingFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.frame_content, rankingFragment);
		transaction.commit();

		menuHome.setSelected(false);
		imageHome.setSelected(false);
		textHome.setSelected(false);

		menuMessage.setSelected(false);
		imageMessage.setSelected(false);
		textMessage.setSelected(false);

		menuRanking.setSelected(true);
		imageRanking.setSelected(true);
		textRanking.setSelected(true);

		menuPersonal.setSelected(false);
		imagePersonal.setSelected(false);
		textPersonal.setSelected(false);
	}

	private void showPersonalTab() {
		setTitle("个人");

		personalFragment = new PersonalFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.frame_content, personalFragment);
		transaction.commit();

		menuHome.setSelected(false);
		imageHome.setSelected(false);
		textHome.setSelected(false);

		menuMessage.setSelected(false);
		imageMessage.setSelected(false);
		textMessage.setSelected(false);

		menuRanking.setSelected(false);
		imageRanking.setSelected(false);
		textRanking.setSelected(false);

		menuPersonal.setSelected(true);
		imagePersonal.setSelected(true);
		textPersonal.setSelected(true);
	}

}
