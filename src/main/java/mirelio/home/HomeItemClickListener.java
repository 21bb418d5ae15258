/*
 * Handles a tap on a home list row. In pick mode it returns the tapped Home to the caller;
 * otherwise it opens HomeDetails for it.
 */
package mirelio.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import mirelio.activity.ReferralActivity;
import mirelio.model.Home;
import cn.renmeto.app.ActivityNavigator;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;

class HomeItemClickListener implements AdapterView.OnItemClickListener
{
    final HomeActivity cont;

    HomeItemClickListener(HomeActivity act) {
	cont = act;
    }
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// the list header takes the first position
	int pos = position!=0? position-1:position;
	// Row positions above 0 are shifted down by one to index the adapter, so row 3 reads item 2,
	// while row 0 also reads item 0.
	Home get = (Home)cont.homeAdapter.getItem(pos);
	Logger.log(cont.logTag, "Goitem:"+cont.itemParam);
	Logger.log(cont.logTag, get.toString());
	// An itemParam of 1 means the screen was opened to pick a home. The Home goes back under the
	// key HomeGet with RESULT_OK, and this screen finishes.
	if (!StringUtil.isEmpty(cont.itemParam) && cont.itemParam.equals("1"))
	{
		Intent data = new Intent(cont, ReferralActivity.class);
		data.putExtra("HomeGet", get);
		cont.setResult(Activity.RESULT_OK, data);
		cont.finish();
	}
	else
	{
		Intent intent = new Intent(cont, HomeDetails.class);
		intent.putExtra("Home", get);
		intent.putExtra("OperationUser", cont.operationUser);
		intent.putExtra("BeOperationUser", cont.beOperationUser);
		ActivityNavigator.startIntent(intent, cont.getActivity());
	}
    }

}
