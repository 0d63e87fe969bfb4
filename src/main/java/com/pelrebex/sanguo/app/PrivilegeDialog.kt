/*
 * Shows a consent dialog whose long text contains two bracketed titles turned into coloured,
 * clickable links that open ProtocolActivity. It also has confirm and cancel buttons that only
 * forward taps to the optional OnPrivilegeListener. onViewCreated builds the SpannableString,
 * marks the two title ranges through setSecurityNameView, and then installs the text on tvContent
 * with a link movement method.
 */
package com.pelrebex.sanguo.app

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.personal.activity.settings.ProtocolActivity

// 隐私协议弹框; the system rebuilds it without a listener, and SplashActivity shows a new one over it
 class PrivilegeDialog(private  val onPrivilegeListener: OnPrivilegeListener? = null):DialogFragment() {

     override fun onCreateView(
         inflater: LayoutInflater,
         container: ViewGroup?,
         savedInstanceState: Bundle?
     ): View? {
         return inflater.inflate(R.layout.privilege_dialog, container, false)
     }

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
         super.onViewCreated(view, savedInstanceState)
        // The span offsets below depend on this exact text. Ten characters precede 《服务协议》, so that
        // title occupies indices 10 to 15, and end 16 is exclusive. 和 sits at 16, and 《隐私政策》 fills
        // 17 to 22. Any edit before or inside these titles shifts both ranges.
        val cs = SpannableString("在您使用前请仔细阅读《服务协议》和《隐私政策》的条款内容，以便为您提供更好的服务，佳禾汇将严格保护您的个人信息。\n" +
                 "\n" +
                 "自启动和关联启动说明：\n" +
                 "为确保本应用处于关闭或后台运行状态下可正常接收到客户端推送的广播信息，本应用须使用(自启动)能力，将存在一定频率通过系统发送广播唤醒本应用自启动或关联启动行为，是因实现功能及服务所必要的。当您打开在线商城、学习中心模块 ，在征得您的明确同意后，会跳转打开相关内容。在未征得您同意的情况下，则不会有关联启动。\n" +
                 "\n" +
                 "如您已经阅读并同意用户协议和隐私政策的相关服务说明，请点击下方同意并继续按钮开始使用吧!")


         // 服务协议字段下标范围为 10 - 16
         this.setSecurityNameView(cs, 10, 16, 1)
         // 隐私政策字段下标范围为 17 - 23
         this.setSecurityNameView(cs, 17, 23, 2)
         // Without LinkMovementMethod the ClickableSpans receive no taps; the transparent
         // highlight hides the colour a tapped link would otherwise show.
         requireView().findViewById<TextView>(R.id.tvContent).movementMethod = LinkMovementMethod.getInstance()
         requireView().findViewById<TextView>(R.id.tvContent).highlightColor = Color.TRANSPARENT
         requireView().findViewById<TextView>(R.id.tvContent).text = cs

         // Neither button dismisses the dialog itself; with a null listener both taps do nothing.
         requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener { onPrivilegeListener?.onConfirm() }
         requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener { onPrivilegeListener?.onCancel() }
     }

     /**
      * Adds a clickable span and a blue foreground span over the half-open range from start to
      * end. Type 1 opens the service agreement page, and any other value opens the privacy page.
      */
     private fun setSecurityNameView(stringBuilder: SpannableString, start: Int, end: Int, type: Int) {
         val colorInt = Color.parseColor("#2F93F1")
         val clickableSpan: ClickableSpan = object : ClickableSpan() {
             override fun onClick(widget: View) {
                 if (type == 1) {
                     ProtocolActivity.start(context, ProtocolActivity.ShowType.ShowTypeProtocal)
                 } else {
                     ProtocolActivity.start(context, ProtocolActivity.ShowType.ShowTypePrivacy)
                 }
                 (widget as TextView).highlightColor = Color.TRANSPARENT
             }

             override fun updateDrawState(ds: TextPaint) {
                 super.updateDrawState(ds)
                 // Keeps the link colour from the separate ForegroundColorSpan but drops the
                 // default underline.
                 ds.isUnderlineText = false
             }
         }
         val colorSpan = ForegroundColorSpan(colorInt)
         // Both spans share the same range and flags, so the coloured part and the tappable part
         // always match.
         stringBuilder.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
         stringBuilder.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
     }


    interface OnPrivilegeListener{
        fun onConfirm()
        fun onCancel()
    }
}
