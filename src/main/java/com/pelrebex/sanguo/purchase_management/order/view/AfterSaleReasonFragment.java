/*
 * Shows a bottom dialog listing after-sale reasons parsed from a JSON string, and hands the reason
 * the user taps back to the hosting activity. newInstance stores the JSON under "data", and
 * onCreate parses it into reasonList. onCreateView inflates the layout, binds views and fills a
 * list with those reasons. The host must implement AfterSaleReasonInterface, which onAttach
 * checks, and it receives the chosen reason before the dialog closes.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.model.AfterSaleReason;
import com.pelrebex.sanguo.purchase_management.order.view.adapter.AfterSaleReasonAdapter;
import com.briraria.android.frameworkbase.dialog.base.BottomDialogFragment;
import com.briraria.android.frameworkbase.utils.JsonUtil;

import java.util.List;

public class AfterSaleReasonFragment extends BottomDialogFragment {

    private String title;
    private AfterSaleReasonInterface afterSaleReasonInterface;

    public static AfterSaleReasonFragment newInstance(String data) {
        AfterSaleReasonFragment fragment = new AfterSaleReasonFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The string passed as the fragment tag is also kept as the title that onCreateView writes
     * into tvReasonTitle.
     */
    public void show(FragmentManager manager,String title) {
        super.show(manager, title);
        this.title=title;
    }

    /**
     * Callback that the host context implements. getDataFromDia receives the reason just marked as
     * checked.
     */
    interface AfterSaleReasonInterface{
         void getDataFromDia(AfterSaleReason reason);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, with a message naming the activity, if the host lacks the
        // callback, rather than failing later on the first tap.
        try {
            afterSaleReasonInterface= (AfterSaleReasonInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement AfterSaleReasonInterface");
        }

    }
    private List<AfterSaleReason> reasonList;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String picUrls = getArguments().getString("data");
        // Parsing happens only while reasonList is still null, so a list already held by this
        // instance is reused rather than replaced.
        if(reasonList==null){
            reasonList=JsonUtil.getBeanList(picUrls,AfterSaleReason.class);
        }

    }

    @OnClick(R.id.btnClose)
    public void onViewClicked() {
        dismiss();
    }


    Unbinder mUnbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_after_sale_reason, container, false);
        // Sets the dialog window's animation style. This uses getDialog(), so the fragment expects
        // to be shown as a dialog.
        getDialog().getWindow().setWindowAnimations(R.style.anim_dialog_y_fragment);
        // Binding must come before the title is set and the adapter is created, since both use
        // bound fields.
        mUnbinder = ButterKnife.bind(this, mView);
        tvReasonTitle.setText(title);
        initAdapter();
        return mView;
    }

    private AfterSaleReasonAdapter afterSaleReasonAdapter;
    private void initAdapter() {
        afterSaleReasonAdapter = new AfterSaleReasonAdapter(reasonList);
        LinearLayoutManager ll=new LinearLayoutManager(getActivity());

        rlReason.setAdapter(afterSaleReasonAdapter);
        rlReason.setLayoutManager(ll);
        // Single choice: the loop checks only the tapped entry and unchecks all others. For
        // example, tapping position 2 of four reasons leaves 0, 1 and 3 unchecked and 2 checked.
        // Entry 2 is reported to the host once, then the list refreshes and the dialog closes.
        rlReason.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<AfterSaleReason> data = afterSaleReasonAdapter.getData();
                for(int i=0;i<data.size();i++){
                    if(i==position){
                        data.get(i).setChecked(true);
                        afterSaleReasonInterface.getDataFromDia(data.get(i));
                    }else {
                        data.get(i).setChecked(false);
                    }
                }
                afterSaleReasonAdapter.notifyDataSetChanged();
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and the close-button listener. mUnbinder is set in
        // onCreateView, so this relies on the view having been created.
        mUnbinder.unbind();
    }

    @BindView(R.id.tvReasonTitle)
    TextView tvReasonTitle;
    @BindView(R.id.rlReason)
    RecyclerView rlReason;

}
