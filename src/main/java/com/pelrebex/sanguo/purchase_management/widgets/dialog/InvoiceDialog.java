/*
 * A bottom sheet that chooses between no invoice and a paper invoice, and for a paper invoice
 * between personal and company, while editing an Invoice handed to newInstance. newInstance stores
 * that Invoice, or a new one, together with the listener. initView finds the views, and
 * setListener restores the UI from the Invoice's name, content and tax number. On OK the name is
 * rewritten from the visible choice. For a company invoice, the title and tax number are required
 * and copied in before the listener receives the same Invoice object.
 */
package com.pelrebex.sanguo.purchase_management.widgets.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.base.BaseDialog;
import com.pelrebex.sanguo.purchase_management.order.model.Invoice;
import com.briraria.android.frameworkbase.utils.EasyToast;

/**
 * @ClassName: InvoiceDialog
 * @描述: 发票弹窗
 */
public class InvoiceDialog extends BaseDialog {
    private TextView tvWithoutInvoice, tvPaperInvoice;
    private RelativeLayout rlInvoiceInfo;
    private RelativeLayout rlCompany;
    private RadioGroup rgInvoiceType;
    private RadioButton rbInvoiceTypePerson, rbInvoiceTypeCompany;
    private EditText etInvoiceContent, etTFN;
    private Button btnOk, btnCancel;
    /**
     * Edited in place and passed back to the listener. When newInstance received an Invoice, this
     * is the caller's own object.
     */
    private Invoice myInvoice;
    private OnConfirmListener mListener;

    public interface OnConfirmListener {
        void onConfirmClick(Invoice invoice);
    }

    private InvoiceDialog(@NonNull Context context) {
        this(context, R.style.ActionSheetDialogStyle);
        // Calls showKeyboard right after construction. It does nothing while etInvoiceContent is
        // still null.
        showKeyboard();
    }

    private InvoiceDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    public View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ppw_invoice, null);
    }

    @Override
    public WindowManager.LayoutParams getWindowParams(WindowManager.LayoutParams params) {
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    @Override
    protected void initView(View root) {
        tvWithoutInvoice = root.findViewById(R.id.tvWithoutInvoice);
        tvPaperInvoice = root.findViewById(R.id.tvPaperInvoice);
        rlInvoiceInfo = root.findViewById(R.id.rlInvoiceInfo);
        rgInvoiceType = root.findViewById(R.id.rgInvoiceType);
        rbInvoiceTypePerson = root.findViewById(R.id.rbInvoiceTypePerson);
        rbInvoiceTypeCompany = root.findViewById(R.id.rbInvoiceTypeCompany);
        etInvoiceContent = root.findViewById(R.id.etInvoiceTitle);
        etTFN = root.findViewById(R.id.etTFN);
        rlCompany = root.findViewById(R.id.rlCompany);
        btnOk = root.findViewById(R.id.btnOk);
        btnCancel = root.findViewById(R.id.btnCancel);
        setListener();
    }

    /**
     * 设置各View监听
     */
    private void setListener() {
        // myInvoice must be set before initView runs, and newInstance guarantees it is non-null.
        // An empty name means no invoice. The value the person button writes means a personal
        // invoice with the title and company rows hidden. Any other non-empty name is treated as a
        // company invoice.
        if (TextUtils.isEmpty(myInvoice.getName())) {
            tvWithoutInvoice.setSelected(true);
        } else {
            tvPaperInvoice.setSelected(true);
            rlInvoiceInfo.setVisibility(View.VISIBLE);
            if (TextUtils.equals("个人", myInvoice.getName())) {
                rbInvoiceTypeCompany.setChecked(false);
                rbInvoiceTypePerson.setChecked(true);
                etInvoiceContent.setVisibility(View.GONE);
                rlCompany.setVisibility(View.GONE);
            } else {
                rbInvoiceTypeCompany.setChecked(true);
                rbInvoiceTypePerson.setChecked(false);
                etInvoiceContent.setVisibility(View.VISIBLE);
                rlCompany.setVisibility(View.VISIBLE);
            }
            // Only the paper-invoice case restores the saved title and tax number into the fields.
            fillEditViewData();
        }
        tvWithoutInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeInfoView(true);
            }
        });
        tvPaperInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeInfoView(false);
            }
        });
        rgInvoiceType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching to company refills the fields from myInvoice, so saved values
                // reappear. Switching to personal hides the fields but keeps their text.
                if (R.id.rbInvoiceTypeCompany == group.getCheckedRadioButtonId()) {
                    rbInvoiceTypeCompany.setChecked(true);
                    rbInvoiceTypePerson.setChecked(false);
                    etInvoiceContent.setVisibility(View.VISIBLE);
                    rlCompany.setVisibility(View.VISIBLE);
                    fillEditViewData();
                } else {
                    rbInvoiceTypeCompany.setChecked(false);
                    rbInvoiceTypePerson.setChecked(true);
                    etInvoiceContent.setVisibility(View.GONE);
                    rlCompany.setVisibility(View.GONE);
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name follows what is visible. A hidden panel gives an empty name, a checked
                // company button gives the company value, and a checked person button gives the
                // person value. If neither button is checked, the old name stays.
                if (rlInvoiceInfo.getVisibility() != View.VISIBLE) {
                    myInvoice.setName("");
                } else {
                    if (rbInvoiceTypeCompany.isChecked()) {
                        myInvoice.setName("单位");
                    } else if (rbInvoiceTypePerson.isChecked()) {
                        myInvoice.setName("个人");
                    }
                }
                // With no listener the name is still written to myInvoice, but nothing else
                // happens and the dialog stays open.
                if (mListener != null) {
                    // A hidden info panel or title field means no invoice or a personal invoice,
                    // which is confirmed without checks, so earlier content and tax number stay in myInvoice.
                    if (rlInvoiceInfo.getVisibility() != View.VISIBLE
                            || etInvoiceContent.getVisibility() == View.GONE) {
                        mListener.onConfirmClick(myInvoice);
                        InvoiceDialog.this.dismiss();
                    } else {
                        String text = etInvoiceContent.getText().toString().trim();
                        String taxNumber = etTFN.getText().toString().trim();
                        // Either empty field shows a toast and returns. The dialog stays open and
                        // the stored content and tax number are left unchanged.
                        if (TextUtils.isEmpty(text)){
                            EasyToast.showToast(mContext, "请输入单位名称");
                            return;
                        }
                        if (TextUtils.isEmpty(taxNumber)){
                            EasyToast.showToast(mContext, "请输入税号");
                            return;
                        }
                        // In this branch the dialog closes before the Invoice is updated and the
                        // listener is called. In the branch above, the listener runs first.
                        InvoiceDialog.this.dismiss();
                        myInvoice.setContent(text);
                        myInvoice.setDutyParagraph(taxNumber);
                        mListener.onConfirmClick(myInvoice);
                    }
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 填充输入框数据
     */
    private void fillEditViewData() {
        // Only non-empty saved values are written, so an empty saved value never clears text the
        // user already typed.
        if (!TextUtils.isEmpty(myInvoice.getContent())) {
            etInvoiceContent.setText(myInvoice.getContent());
        }
        if (!TextUtils.isEmpty(myInvoice.getDutyParagraph())) {
            etTFN.setText(myInvoice.getDutyParagraph());
        }
    }

    /**
     * 发票类型切换
     */
    private void changeInfoView(boolean isWithoutInvoice) {
        // Toggles only the two tabs and the info panel. The radio choice and the field text
        // survive, so switching back to paper shows them unchanged.
        tvWithoutInvoice.setSelected(isWithoutInvoice);
        tvPaperInvoice.setSelected(!isWithoutInvoice);
        rlInvoiceInfo.setVisibility(isWithoutInvoice ? View.GONE : View.VISIBLE);
    }


    /**
     * A null bean is replaced by an empty Invoice so that setListener can read its fields. The
     * listener may be null, in which case OK only sets the name.
     */
    public static InvoiceDialog newInstance(Context context, Invoice mInvoiceBean, OnConfirmListener listener) {
        InvoiceDialog dialog = new InvoiceDialog(context);
        if (mInvoiceBean != null) {
            dialog.myInvoice = mInvoiceBean;
        } else {
            dialog.myInvoice = new Invoice();
        }
        dialog.mListener = listener;
        dialog.setView(new EditText(context));
        return dialog;
    }

    public void showKeyboard() {
        // Skipped until initView has found the title field.
        if (etInvoiceContent != null) {
            //设置可获得焦点
            etInvoiceContent.setFocusable(true);
            etInvoiceContent.setFocusableInTouchMode(true);
            //请求获得焦点
            etInvoiceContent.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) etInvoiceContent.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etInvoiceContent, 0);
        }
    }
}
