/*
 * Maps a tap on a home grid cell, by its position from 0 to 11, to the screen that cell opens.
 * When the activity's network check fails the tap is ignored. When it passes, any popup is
 * dismissed and the staff's position name and user id are logged first. Most cells start their
 * screen with the current staff user id as both the OperationUser and the BeOperationUser extra.
 * Cells 7 and 11 first check the activity's selectedPosition and show a no-permission toast when
 * it fails. Cells 8 and 11 open their screen by class alone. Any other position falls to the
 * default case and does nothing.
 */
package mirelio.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import mirelio.activity.ReferralActivity;
import mirelio.activity.ResultsActivity;
import mirelio.activity.client.AddClientComplieActivity;
import mirelio.activity.client.ClientListActivity;
import mirelio.activity.client.OverdueListActivity;
import mirelio.activity.itemrecord.ItemRecordActivity;
import mirelio.activity.partner.PartnerAvtivity;
import mirelio.activity.ranking.RankingListActivity;
import mirelio.activity.statement.StatementListActivity;
import mirelio.data.AppState;
import mirelio.home.HomeActivity;
import mirelio.map.MapActivity;
import mirelio.push.NewsActivity;
import cn.renmeto.app.ActivityNavigator;
import cn.renmeto.util.Logger;

/** 项目点击事件类 */
class HomeItemClickListener implements AdapterView.OnItemClickListener {
	final MainHomeActivity activity;

	HomeItemClickListener(MainHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// This check runs first, so an offline tap neither dismisses the popup nor logs anything.
		if (activity.checkNetwork()) {
			activity.dismissPopup();
			AppState.getPositionLevel(AppState.currentStaff.position1);
			AppState.positionCodeToName(AppState.currentStaff.position1);
			Logger.debug("MainHomeActivity", "职位:"
					+ AppState.positionCodeToName(AppState.currentStaff.position1));
			Logger.debug("MainHomeActivity", "OperationUser" + AppState.currentStaff.userid1);
			// Each case hard-codes the screen for one index, so these cases must stay in step with
			// the order of the items shown in the grid.
			switch (position) {
			case 0:
				Intent intent0 = new Intent(activity.getActivity(),
						AddClientComplieActivity.class);
				intent0.putExtra("OperationUser", AppState.currentStaff.userid1);
				intent0.putExtra("BeOperationUser", AppState.currentStaff.userid1);
				ActivityNavigator.startIntent(intent0, activity.getActivity());
				break;

			case 1:
				Intent intent23 = new Intent(activity.getActivity(),
						ClientListActivity.class);
				// The client list is the only screen here that also gets a wSelect extra, set to
				// 1.
				intent23.putExtra("wSelect", 1);
				intent23.putExtra("OperationUser", AppState.currentStaff.userid1);
				intent23.putExtra("BeOperationUser", AppState.currentStaff.userid1);
				System.out.println("itemitem:" + AppState.currentStaff.userid1);
				ActivityNavigator.startIntent(intent23, activity.getActivity());
				break;

			case 2:
				Intent intent2 = new Intent(activity.getActivity(),
						OverdueListActivity.class);
				intent2.putExtra("putExtra", 1);
				intent2.putExtra("OperationUser", AppState.currentStaff.userid1);
				intent2.putExtra("BeOperationUser", AppState.currentStaff.userid1);
				ActivityNavigator.startIntent(intent2, activity.getActivity());
				break;
			case 3:
				Intent intent6 = new Intent(activity.getActivity(),
						NewsActivity.class);
				intent6.putExtra("OperationUser", AppState.currentStaff.userid1);
				intent6.putExtra("BeOperationUser", AppState.currentStaff.userid1);
				ActivityNavigator.startIntent(intent6, activity.getActivity());
				break;
			case 4:
				Intent intent3 = new Intent(activity.getActivity(),
						HomeActivity.class);
				intent3.putExtra("OperationUser", AppState.currentStaff.userid1);
				intent3.putExtra("BeOperationUser", AppState.currentStaff.userid1);
				ActivityNavigator.startIntent(intent3, activity.getActivity());
				break;
			case 5:
				Intent intent20 = new Intent(activity.getActivity(),
						ResultsActivity.class);
				intent20.putExtra("OperationUser", AppState.currentStaff.userid1);
				intent20.putExtra("BeOperationUser", AppState.currentStaff.userid1);
				ActivityNavigator.startIntent(intent20, activity.getActivity());
				break;
			case 6:
				Intent intent4 = new Intent(activity.getActivity(),
						StatementListActivity.class);
				intent4.putExtra("OperationUser", AppState.currentStaff.userid1);
				intent4.putExtra("BeOperationUser", AppState.currentStaff.userid1);
				ActivityNavigator.startIntent(intent4, activity.getActivity());
				break;
			case 7:
				// Cell 7 requires a non-null selectedPosition other than "3". For example, "1" or
				// "2" opens the referral screen, while null or "3" shows the toast.
				if (activity.selectedPosition != null && !activity.selectedPosition.equals("3")) {
					Intent intentChannel = new Intent(activity.getActivity(),
							ReferralActivity.class);
					intentChannel.putExtra("OperationUser", AppState.currentStaff.userid1);
					intentChannel.putExtra("BeOperationUser", AppState.currentStaff.userid1);
					ActivityNavigator.startIntent(intentChannel, activity.getActivity());
				} else {
					Logger.showToast("你没有使用这个功能的权限", activity.getActivity());
				}


				break;
			case 8:
				// The map screen is started by class alone, so it gets no user id extras.
				ActivityNavigator.start(activity.getActivity(), MapActivity.class);
				break;
			case 9://合作
				Intent intentPartner = new Intent(activity.getActivity(),
						PartnerAvtivity.class);
				intentPartner.putExtra("OperationUser", AppState.currentStaff.userid1);
				intentPartner.putExtra("BeOperationUser", AppState.currentStaff.userid1);
				ActivityNavigator.startIntent(intentPartner, activity.getActivity());
				break;
			case 10://排行榜
				Intent rankIntent = new Intent(activity.getActivity(),
						RankingListActivity.class);
				rankIntent.putExtra("OperationUser", AppState.currentStaff.userid1);
				rankIntent.putExtra("BeOperationUser", AppState.currentStaff.userid1);
				ActivityNavigator.startIntent(rankIntent, activity.getActivity());
				break;
			case 11:
				// Cell 11 is stricter than cell 7: only a selectedPosition of exactly "1" opens
				// the item record screen. Null and every other value, including "2", show the
				// toast.
				if (activity.selectedPosition != null && activity.selectedPosition.equals("1")) {
					ActivityNavigator.start(activity.getActivity(), ItemRecordActivity.class);
				} else {
					Logger.showToast("你没有使用这个功能的权限", activity.getActivity());
				}
				break;
			default:
				break;
			}
		}
	}
}
