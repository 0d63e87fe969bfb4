/*
 * Shows a fixed-width dialog that describes an identity-verification state and can send the user
 * to IdCardUpdateActivity. onCreateView removes the title and background, reads the "status" and
 * "reason" argument strings, wires three buttons and fills in the texts for that status. onResume
 * then sizes the window. The arguments must be set before the view is created.
 */
package com.pelrebex.sanguo.personal.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.personal.activity.IdCardUpdateActivity
import com.pelrebex.sanguo.promotion.release.video.SizeUtils

class IdCardStatusDialog : DialogFragment() {
    override fun onResume() {
        super.onResume()
        val window = dialog!!.window
        // This runs on every resume, so the width is set back to 324 dp each time the dialog
        // returns. The height follows the content.
        window!!.setLayout(SizeUtils.dp2px(requireContext(), 324f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A window feature must be requested before content is attached, so this comes ahead of
        // inflation.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // "reason" is read for every status but is only displayed when the status is "2".
        val status = arguments!!.getString("status")
        val reason = arguments!!.getString("reason")

        val view = inflater.inflate(R.layout.id_card_status_dialog, container, false)
        val tvStatus = view.findViewById<TextView>(R.id.tvStatus)
        val tvContent = view.findViewById<TextView>(com.briraria.theme.R.id.tvContent)
        val tvOk = view.findViewById<View>(R.id.tvOk)
        // tvOk and tvNegative only close the dialog. tvPositive also opens the update screen.
        tvOk.setOnClickListener { dismissAllowingStateLoss() }
        val tvNegative = view.findViewById<View>(R.id.tvNegative)
        tvNegative.setOnClickListener { dismissAllowingStateLoss() }
        val tvPositive = view.findViewById<TextView>(R.id.tvPositive)
        tvPositive.setOnClickListener {
            dismissAllowingStateLoss()
            val intent = Intent(
                requireContext(),
                IdCardUpdateActivity::class.java
            )
            startActivity(intent)
        }
        // Any status other than "-1", "0", "2" or "3", for example "1" or null, matches no branch
        // and keeps the layout's default texts. For "0" both action buttons are hidden, so only
        // tvOk can close the dialog.
        when (status) {
            "-1" -> {
                tvStatus.text = "未认证"
                tvContent.text = "尊敬的客户，根据监管要求，需完成实名认证才能进行提现"
                tvPositive.text = "立即认证"
            }
            "0" -> {
                tvStatus.text = "审核中"
                tvContent.text = "您提交的实名认证正在审核,请耐心等待如需帮助,请联系400-000-0000"
                tvNegative.visibility = View.GONE
                tvPositive.visibility = View.GONE
            }
            "2" -> {
                tvStatus.text = "认证失败"
                // The reason comes first in the text. A null reason is rendered by the string
                // template as the word "null".
                tvContent.text = "$reason\n如需帮助,请联系400-000-0000"
                tvPositive.text = "重新提交"
            }
            "3" -> {
                tvStatus.text = "认证过期"
                tvContent.text = "如需帮助,请联系400-000-0000"
                tvPositive.text = "重新提交"
            }
        }

        return view
    }
}
