/*
 * Runs a bottom tab bar in which each radio button maps to one page fragment of a ViewPager.
 * onCreateView gets the page list from the subclass's createPages, adds one equal-width button per
 * page to the RadioGroup, and then binds an adapter over the same list, so button order and page
 * index always match. Checking a button moves the pager through onCheckedChanged, and selecting a
 * page checks its button through onPageSelected. Each side acts only when the state differs, so
 * the two listeners do not loop. mPager, mRgBottomMenu and mPages are set in onCreateView, so the
 * public methods that use them need the view to exist first.
 */
package com.briraria.android.framework.commonui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briraria.android.framework.R;
import com.briraria.android.frameworkbase.customviews.BadgeRadioButton;
import com.briraria.android.frameworkbase.customviews.SlideControlableViewPager;
import com.briraria.android.frameworkbase.utils.DimensionUtil;

import java.util.List;

/**
 * 底部导航按钮部分（用ViewPager，RadioButton，RadioGroup来组合实现，
 * 每个Tab项对应一个Fragment页面）
 */
public abstract class RadioButtonBottomTabFragment extends Fragment
		implements CompoundButton.OnCheckedChangeListener,
				ViewPager.OnPageChangeListener {

	/**
	 * Links one page fragment to its tab label and icon resource id; rbtn is filled in later when
	 * the button is built.
	 */
	public static class PageInfo{

		Fragment	fragment;
		String		text;
		int			iconId;
		
		/**
		 * Stays null until addToRadioGroup runs, which is why onPageSelected checks it.
		 */
		RadioButton	rbtn;

		public PageInfo(Fragment _fragment, String _text, int _iconId) {
			super();
			fragment	= _fragment;
			iconId		= _iconId;
			text		= _text;
        }

    }

    private	SlideControlableViewPager   mPager	= null;
	private RadioGroup	mRgBottomMenu	= null;
	private View		mRootView		= null;
	private List<PageInfo>  mPages;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the index as a boxed Integer, which onCreateView reads back with getInt.
        outState.putSerializable("currentPage",mPager.getCurrentItem());
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_bottom_menu_main, container, false);

        // The same list backs both the buttons and the adapter, so list index i is both button i
        // and page i.
        mPages = createPages();
        //create radios

		mRgBottomMenu	= (RadioGroup) mRootView.findViewById(R.id.rg_bottom);

        // Must run after mPages and mRgBottomMenu are set, because it reads both.
        addToRadioGroup(inflater, container);
		
		// Uses the child fragment manager, so page fragments are nested in this fragment
		// rather than attached to the activity.
		PageAdapter adapter = new PageAdapter(getChildFragmentManager());

        mPager = (SlideControlableViewPager) mRootView.findViewById(R.id.vp_home);
        mPager.setAdapter(adapter);
        mPager.setOnPageChangeListener(this);
        // A limit equal to the page count keeps every page fragment alive, so switching tabs does
        // not rebuild them.
        mPager.setOffscreenPageLimit(mPages.size());
		mPager.setPageSlideEnabled(false);

		// Restores the saved tab, or tab 0 on a fresh start; setCurrentPage also calls
		// onPageSelected, so the matching button is checked even when the pager is already on that
		// page.
		setCurrentPage(savedInstanceState == null ? 0 : savedInstanceState.getInt("currentPage", 0));
		return mRootView;
    }

    private void addToRadioGroup(LayoutInflater inflater, ViewGroup container) {
        for (PageInfo page : mPages) {
            page.rbtn = createRadioButton(inflater, container, page);
            // Width 0 with weight 1 shares the bar equally, so with 4 pages each button gets a
            // quarter.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            mRgBottomMenu.addView(page.rbtn, layoutParams);
        }
    }

    private BadgeRadioButton createRadioButton(LayoutInflater inflater, ViewGroup container, PageInfo page){
        BadgeRadioButton rb = (BadgeRadioButton) inflater.inflate(R.layout.bottom_menu_radio_button, container, false);
        rb.setOnCheckedChangeListener(this);
        rb.setText(page.text);
        // The icon goes in the top slot, above the label.
        rb.setCompoundDrawables(null, getResources().getDrawable(page.iconId), null, null);
        return rb;
    }

    /**
     * 设置RadioButton点击情况下是发生中断的事件监听器
     * @param position RadioButton的索引，从0开始
     * @param listener 中断事件的监听器
     */
	public void setRadioButtonInterruptCheckedListener(int position, BadgeRadioButton.OnInterruptCheckedListener listener) {

		// position counts all RadioGroup children, including any added through addButton, so it
		// can differ from the page index; an out-of-range index gives null, which fails instanceof
		// and throws.
		View childView = mRgBottomMenu.getChildAt(position);
		if (!(childView instanceof BadgeRadioButton)) {
			throw new RuntimeException("index \u6307\u5411\u7684\u63a7\u4ef6\u4e0d\u662fRadioButton\u7c7b\u578b");
		}
		
		BadgeRadioButton rb = (BadgeRadioButton) childView;
		rb.setOnInterruptCheckedListener(listener);
	}

	/**
	 * 将一个新的按钮添加到指定位置
	 * @param button 要添加的按钮
	 * @param postion 添加的位置索引
	 */
	public void addButton(View button, int postion){
		// Inserting shifts the later children, so RadioGroup child indices no longer match page
		// indices.
		mRgBottomMenu.addView(button, postion);
	}

	public void addButton(View button, int postion, RadioGroup.LayoutParams layoutParams){
		mRgBottomMenu.addView(button, postion, layoutParams);
	}

	/**
	 * Builds the button in code: a 22dp square icon with explicit bounds, 6dp padding under the
	 * icon, 11dp single-line text, and a transparent button drawable so the radio circle is
	 * hidden.
	 */
	private BadgeRadioButton createRadioBtn(PageInfo pageInfo) {
		BadgeRadioButton rb = new BadgeRadioButton(getActivity());
		rb.setOnCheckedChangeListener(this);
		rb.setText(pageInfo.text);
        rb.setTextColor(getResources().getColorStateList(R.color.bottom_menu_fragment_text));
		int w = DimensionUtil.dip2px(getActivity(), 22);
		Drawable d = getResources().getDrawable(pageInfo.iconId);
        d.setBounds(0, 0, w, w);
		rb.setCompoundDrawables(null, d,  null, null);
        rb.setCompoundDrawablePadding(DimensionUtil.dip2px(getActivity(), 6));
        rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        rb.setLines(1);
        rb.setButtonDrawable(android.R.color.transparent);
        rb.setBackgroundDrawable(null);
        rb.setGravity(Gravity.CENTER);
        rb.setPadding(0, 0, 0, 0);
		return rb;
	}

    /**
     * 子类将用此方法来创建PageInfo对像列表
     */
    public abstract List<PageInfo> createPages();

    /**
     * Appends to mPages, so createPages must already have returned a list that can be modified.
     */
    private void addPage(Fragment fragment, String title, int drawableResId) {
        PageInfo page = new PageInfo(fragment, title, drawableResId);
        mPages.add(page);
    }

    @Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		
		// The index is not checked, so a value outside the page list throws; setCurrentPage passes
		// its argument straight through.
		PageInfo pageInfo = mPages.get(position);
		RadioButton rb = pageInfo.rbtn;
		if (rb != null && !rb.isChecked()) {
			// check also fires onCheckedChanged for this button, which finds the pager already on
			// this page and does nothing.
			mRgBottomMenu.check(rb.getId());
		}
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a newly checked button acts; for example, checking the third button gives i=2 and a
		// smooth scroll to page 2, while a button added through addButton matches no page.
		if (isChecked) {
			for(int i=0; i<mPages.size(); i++){
				PageInfo pageInfo = mPages.get(i);
				if (buttonView == pageInfo.rbtn) {
					if (mPager.getCurrentItem() != i) {
						mPager.setCurrentItem(i, true);
						return ;
					}
				}
			}
		}
	}

	/**
	 * Reads mPages live, and getItem hands back the subclass's existing fragment instances instead
	 * of creating new ones.
	 */
	class PageAdapter extends FragmentStatePagerAdapter {

		public PageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			return mPages.get(i).fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mPages.get(position).text;
		}

		@Override
		public int getCount() {
			return mPages.size();
		}
	}

    /**
     * 获取当前页面索引
     */
    public int getCurrentPage (){
        return mPager.getCurrentItem();
    }

	/**
	 * 设置当前显示的Tab的索引项
	 * @param pageIndex 要显示的页面索引（从0开始）
	 */
	public void setCurrentPage(int pageIndex){
		// Skips setCurrentItem when the pager is already on that page; then the ViewPager reports
		// no selection, so the direct onPageSelected call is what checks the button.
		if(mPager != null && mPager.getCurrentItem() != pageIndex)
			mPager.setCurrentItem(pageIndex);

		onPageSelected(pageIndex);
	}

}
