/*
 * Supplies a pager with fragments from a list given by the caller. getItem returns the fragment at
 * the page index and getCount returns the list size, so page order follows list order.
 */
package mirelio.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentsAdapter extends FragmentPagerAdapter { 
	private Context context;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
     
	public FragmentsAdapter(FragmentManager fm,Context context, ArrayList<Fragment> fragments) {   
		super(fm); 
		// The caller's list reference replaces the initial empty list, so later changes to that
		// list show up in getItem and getCount.
		this.fragments=fragments;
		this.context=context;
	}   
	
	@Override
	public Fragment getItem(int position) {  
		return fragments.get(position);
	}  
	
	@Override    
	public int getCount() {  
		return fragments.size();    
	} 
}
