/*
 * Shows the progress_dialog layout in a wrap-content BaseDialog and lets callers set a percentage
 * label. initView looks up the bar and the label and stores them in lateinit fields. Because of
 * this, setTvProgress works only after initView has run and throws
 * UninitializedPropertyAccessException before that.
 */
package com.pelrebex.sanguo.purchase_management.widgets.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.purchase_management.base.BaseDialog

class ProgressDialog(context: Context) : BaseDialog(context) {
    override fun getContentView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.progress_dialog, null)
    }

    lateinit var tvProgress: TextView
    lateinit var progressBar: ProgressBar
    override fun getWindowParams(params: WindowManager.LayoutParams): WindowManager.LayoutParams {
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        return params
    }

    override fun initView(content: View) {
        // The !! makes a missing id fail here, at setup, rather than on the first progress update.
        progressBar = content.findViewById<ProgressBar>(R.id.pro_progress)!!
        tvProgress = content.findViewById<TextView>(R.id.tv_progress)!!


    }

    /**
     * Adds a space and a percent sign, so 42 shows as "42 %". The String overload below formats a
     * ready-made value the same way.
     */
    fun setTvProgress(progress: Int) {
        tvProgress.text = "$progress %"
    }

    fun setTvProgress(progress: String) {
        tvProgress.text = "$progress %"
    }


}
