/*
 * Switches which fragment of a fixed list fills one container layout and remembers the last one
 * shown. show hides the previously shown fragment and then shows the requested one, or adds it on
 * first use, so added fragments stay attached; resetShow instead replaces whatever the container
 * holds. Both ignore indexes outside the list and record the index that the next show will hide.
 */
package com.tallara.xhdic.service.fragment;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.tallara.xhdic.utils.LogCustom;

import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class FragmentAdapter  {
	private FragmentManager fragmentManager;
	private List<Fragment> fragmentList;
	private int fragmentLayoutId;
	
	private int currentIndex;
	private int lastShowIndex = 0;
	
	@SuppressLint("NewApi")
	public FragmentAdapter(FragmentManager fragmentManager, int fragmentLayoutId, List<Fragment> fragmentList){
		this.fragmentManager = fragmentManager;
		this.fragmentLayoutId = fragmentLayoutId;
		// A null list becomes an empty one, so every index fails the range checks below.
		if(fragmentList == null){
			 this.fragmentList=Collections.emptyList();
		}else{
			this.fragmentList = fragmentList;
		}
	}
	

	public void show(int index){
		if(index < fragmentList.size() && index >= 0){
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			
			// lastShowIndex starts at 0, so the first call hides fragment 0 if it is added; when
			// index equals lastShowIndex the same fragment is hidden and shown in one transaction
			// and stays visible.
			Fragment lastFragment = fragmentList.get(lastShowIndex);
			if (lastFragment.isAdded()){
				fragmentTransaction.hide(fragmentList.get(lastShowIndex));
			}
			
			Fragment currentFragment = fragmentList.get(index);
			if(currentFragment.isAdded()){
				fragmentTransaction.show(fragmentList.get(index));
			}else{
				fragmentTransaction.add(fragmentLayoutId, fragmentList.get(index));
			}
			
			lastShowIndex = index;
			currentIndex = index;
			
			fragmentTransaction.commitAllowingStateLoss();
		}

	}
	
	
    public void resetShow(int index){
        if(index < fragmentList.size() && index >= 0){
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(fragmentLayoutId, fragmentList.get(index));
            lastShowIndex = index;
            currentIndex = index;
            fragmentTransaction.commitAllowingStateLoss();
        }

    }
	
	public int getCurrentIndex(){
		return currentIndex;
	}
	
	public Fragment getFragmentByIndex(int index){
		Fragment fragment = null;
		if(index < fragmentList.size() && index >= 0){
			fragment = fragmentList.get(index);
		}else{
			// An out-of-range index is logged and yields null, which the caller receives.
			LogCustom.e("fuck_玩完！距离crash不远了！_获取fragment超范围！", true);
		}
		return fragment;
	}
}
