/*
 * Builds on StateFragment, adding a hidden CenterToolbar, ButterKnife view binding, analytics page
 * tracking, and default empty and no-network views. onCreateView binds after the superclass builds
 * the root view, and onDestroyView unbinds; isDestroyed records which of the two ran last. The
 * empty view's prompt widgets are kept in fields so setEmptyPrompt and setEmptyPromptRes can
 * change them, which requires createEmptyView to have run first.
 */
package com.briraria.android.baseuicomponent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briraria.android.baseuicomponent.IComponentStatable;
import com.briraria.android.baseuicomponent.ILoadable;
import com.briraria.android.baseuicomponent.R;
import com.briraria.android.baseuicomponent.view.CenterToolbar;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends StateFragment implements IComponentStatable{
    /**
     * False from onCreateView until onDestroyView, then true; it also starts false.
     */
    public boolean isDestroyed = false;
    private Unbinder unbinder;
    ImageView ivPrompt;
    TextView tvPrompt;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The toolbar starts hidden; subclasses show it and set titles through setTitle.
        setCustomToolbar(new CenterToolbar(getActivity()));
        getCustomToolbar().setVisibility(View.GONE);
        // Binding runs after super.onCreateView so the annotated views exist in rootView; the
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        isDestroyed = false;
        return rootView;
    }
    
    public void setTitle(CharSequence title){
    	getCustomToolbar().setTitle(title);
    }
    
    public void setTitle(int titleRes) {
    	getCustomToolbar().setTitle(titleRes);
    }
    
    @Override
    public CenterToolbar getCustomToolbar() {
    	return (CenterToolbar) super.getCustomToolbar();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Drops the prompt text reference together with the destroyed view hierarchy.
        tvPrompt = null;
        isDestroyed = true;
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// The page name is the runtime subclass's simple name, so each subclass is tracked as its
    	// own page; onPageStart here pairs with onPageEnd in onPause.
    	MobclickAgent.onPageStart(this.getClass().getSimpleName());
    	MobclickAgent.onResume(getActivity());
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    	MobclickAgent.onPause(getActivity());
    }                                                                               
    
    /********************默认视图: 无效网络, 空视图(LayoutInflater)**********************/
    @Override
    public View createEmptyInvalidNetView(LayoutInflater inflater) {
    	View invalidNetView = inflater.inflate(R.layout.default_empty_invalid_net, null, false);
    	
    	View btnReload = invalidNetView.findViewById(R.id.btnReload111);		
		btnReload.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Reloads only when this fragment implements ILoadable; otherwise the button does
				// nothing.
				if (BaseFragment.this instanceof ILoadable) {
					((ILoadable)BaseFragment.this).startLoading();
				}
			}
		});
    	return invalidNetView;
    }
    
    @Override
    public View createEmptyView(LayoutInflater inflater) {
    	View invalidNetView = inflater.inflate(R.layout.default_empty, null, false);
    	
    	tvPrompt = (TextView) invalidNetView.findViewById(R.id.tvPrompt);
		ivPrompt = (ImageView) invalidNetView.findViewById(R.id.ivPrompt);
    	return invalidNetView;
    }
    
    public void setEmptyPrompt(String prompt) {
    	// Needs createEmptyView to have set tvPrompt; calling it before then, or after
    	// onDestroyView, throws a NullPointerException.
    	tvPrompt.setText(prompt);
    }
    
    public void setEmptyPromptRes(int resId) {
    	ivPrompt.setImageResource(resId);
    }
    
    protected void start(Class<?> cls) {
		startActivity(new Intent(getActivity(), cls));
	}
}
