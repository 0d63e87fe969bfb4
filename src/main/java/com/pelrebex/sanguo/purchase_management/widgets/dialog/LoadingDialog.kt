/*
 * Shows the loading_dialog layout in a BaseDialog whose window is sized to wrap that content. The
 * class only fills in the BaseDialog overrides and keeps no state of its own.
 */
package com.pelrebex.sanguo.purchase_management.widgets.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.purchase_management.base.BaseDialog

class LoadingDialog(context: Context) : BaseDialog(context) {
    override fun getContentView(inflater: LayoutInflater): View {

        // With a null root, the layout's root layout params are not applied, so getWindowParams
        // sets the dialog size.
        return inflater.inflate(R.layout.loading_dialog, null)
    }

    override fun getWindowParams(params: WindowManager.LayoutParams): WindowManager.LayoutParams {
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        return params
    }

    /**
     * Left empty because this class updates no views in the layout.
     */
    override fun initView(content: View) {
    }
}
