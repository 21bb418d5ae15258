/*
 * Makes one container follow a RadioGroup: the child at index i of the group selects
 * fragments.get(i), so the list order must match the button order. The constructor adds the
 * starting fragment and registers itself as the check listener. Each change adds the target
 * fragment if needed, shows it, hides the rest and updates currentIndex. Transactions slide left
 * when moving to a higher index and right otherwise, and an optional TabListener is told the new
 * index afterwards.
 */
package mirelio.fragment.list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

import mirelio.home.R;

public class TabSwitcher implements RadioGroup.OnCheckedChangeListener {
    /**
     * An activity, used only for its support fragment manager.
     */
    private FragmentActivity fragmentManager;
    private TabListener listener;
    private List<Fragment> fragments;
    private int containerId;
    private RadioGroup radioGroup;
    private int currentIndex;
    /**
     * 初始化
     */
    public TabSwitcher(FragmentActivity fragmentManager, List<Fragment> fragments, int containerId, RadioGroup radioGroup, int currentIndex){
        this.fragments = fragments;
        this.radioGroup = radioGroup;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.currentIndex = currentIndex;

        FragmentTransaction transaction = fragmentManager.getSupportFragmentManager().beginTransaction();
        // Only the starting fragment is added here; the others are added the first time their tab
        // is checked.
        transaction.add(containerId, fragments.get(currentIndex));
        // commitAllowingStateLoss lets this run even after the activity's state has been saved,
        // while later switches use commit.
        transaction.commitAllowingStateLoss();

        radioGroup.setOnCheckedChangeListener(this);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < radioGroup.getChildCount(); i++){
            // The index comes from the child's position in the group, so every child must be a tab
            // button in the same order as the fragments.
            if (radioGroup.getChildAt(i).getId() == checkedId){

                Fragment fragment = fragments.get(i);
                FragmentTransaction transaction = createTransaction(i);
                // onPause and onResume are called directly as methods; a fragment added for the
                // first time gets its lifecycle from the transaction instead.
                getCurrentFragment().onPause();                 // 暂停当前tab
                if (fragment.isAdded()){
                    fragment.onResume();                        // 启动目标tab的onResume()
                }else{
                    transaction.add(containerId, fragment);
                }
                // selectTab updates currentIndex before the listener runs, so getCurrentFragment
                // inside the callback returns the new tab.
                selectTab(i);
                transaction.commit();
                if(listener!=null){
                    listener.onTabSelected(group,checkedId,i);
                }
            }
        }
    }

    /**
     * Commits one transaction per fragment. currentIndex changes only after the loop, so all of
     * them use the same animation direction; moving from 0 to 2 slides every one left.
     */
    private void selectTab(int tabIndex){
        for(int i = 0; i < fragments.size(); i++){
            Fragment fragment = fragments.get(i);
            FragmentTransaction transaction = createTransaction(tabIndex);
            if(tabIndex == i) {transaction.show(fragment);}
            else{transaction.hide(fragment);}
            transaction.commit();
        }
        currentIndex = tabIndex;
    }

    /**
     * For example, going from index 0 to 2 uses slide_left_in and slide_left_out, while an equal
     * or lower index uses the right-slide pair.
     */
    private FragmentTransaction createTransaction(int newIndex){
        FragmentTransaction transaction = fragmentManager.getSupportFragmentManager().beginTransaction();
        if(newIndex > currentIndex){
            transaction.setCustomAnimations(R.anim.slide_left_in,R.anim.slide_left_out);
        }else{
            transaction.setCustomAnimations(R.anim.slide_right_in,R.anim.slide_right_out);
        }
        return transaction;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public Fragment getCurrentFragment(){
        return fragments.get(currentIndex);
    }

    public TabListener getListener() {
        return listener;
    }

    public void setListener(TabListener listener) {
        this.listener = listener;
    }

    //设置一个内部类回调监听
    static class TabListener{
            /**
             * The method body is empty, so a caller subclasses this class and overrides it; index
             * is the position in the fragment list.
             */
            public void onTabSelected(RadioGroup group, int checkedId,int index) {

            }

    }
}
