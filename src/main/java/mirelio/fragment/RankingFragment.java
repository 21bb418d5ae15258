/*
 * Supplies the view for the activity's ranking tab by inflating activity_fragment03 with no
 * parent, so the root's layout_* attributes are not applied when it is attached.
 */
package mirelio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mirelio.home.R;

public class RankingFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_fragment03, null);
		return view;
	}
}
