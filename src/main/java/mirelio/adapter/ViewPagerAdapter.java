/*
 * Pages prebuilt views in a ViewPager. Each view serves as its own page key, so instantiateItem
 * and destroyItem add and remove the same instances from the list, and isViewFromObject compares
 * by identity.
 */
package mirelio.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter{
	 private ArrayList<View> pages;
	 
	 public ViewPagerAdapter(ArrayList<View> pages){
		 this.pages = pages;
	 }
   
	@Override    
	public int getCount() {  
		return pages!=null?pages.size():0;
	}
	
	@Override     
    public Object instantiateItem(View v, int position) {    
        ((ViewPager) v).addView(pages.get(position),0);  
        return pages.get(position);    
    }  
	
	@Override    
    public boolean isViewFromObject(View v, Object obj) {    
        return v == obj;    
    }   
	
	@Override     
    public void destroyItem(View v, int position, Object obj) {    
        ((ViewPager) v).removeView(pages.get(position));    
    }  
}
