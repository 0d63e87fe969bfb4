/*
 * Shows a full-screen, frameless dialog with a title, two text fields, a confirm button and a
 * close icon, and passes both field texts to a caller-supplied listener on confirm. Callers build
 * it through getInstance, which stores an EditDialogConfig in the fragment arguments.
 * onViewCreated reads that config back to set the title, the two hints and the second field's
 * input type, and uses built-in Chinese texts when no config is present. The listener must be set
 * before the view is created, because the confirm button is wired only at that point.
 */
package com.pelrebex.sanguo.app

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.personal.utils.EditTextUtil
import com.briraria.android.frameworkbase.dialog.base.BaseDialogFragment

class EditDialogFragment : BaseDialogFragment() {
    /**
     * Held only in memory, unlike the config, which travels in the fragment arguments.
     */
    private var mOnSubmitListener: OnSubmitListener? = null

    fun setOnSubmitListener(listener: OnSubmitListener) {
        mOnSubmitListener = listener
    }

    interface OnSubmitListener {
        fun onSubmitClick(oneStr: String, twoStr: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.MATCH_PARENT
        // DialogFragment applies its style when it creates the dialog, after onCreate, so the
        // style is set here before super.onCreate.
        setStyle(
                STYLE_NO_FRAME,
                R.style.MyDialog_Transparent
        )

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.fragment_edit_contacts, null)
    }

    private var mContentConfig: EditDialogConfig? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments are null only when the fragment is built without getInstance; the config then
        // stays null and every text below uses its fallback.
        if (arguments != null) {
            mContentConfig =
                    requireArguments().getParcelable<EditDialogConfig?>(KEY_DATA)
        }
        requireView().findViewById<View?>(R.id.tvDialogTitle).let {
            (it as TextView).text = if (mContentConfig == null) "发表确认" else mContentConfig!!.title
        }
        requireView().findViewById<View?>(R.id.etDialogContentOne).let {
            (it as EditText).hint =
                    if (mContentConfig == null) "投稿人姓名" else mContentConfig!!.editHintTextOne
        }

        requireView().findViewById<View>(R.id.etDialogContentTwo).let {
            (it as EditText).hint =
                    if (mContentConfig == null) "投稿人手机号码" else {
                        mContentConfig!!.editHintTextTwo
                    }
        }

        // Only a supplied config changes the second field: its input type comes from
        // editInputType, and its filters are replaced by one length filter of Int.MAX_VALUE, which
        // removes any length cap set in the layout.
        if (mContentConfig != null) {
            requireView().findViewById<TextView>(R.id.etDialogContentTwo).inputType =
                    mContentConfig!!.editInputType
            requireView().findViewById<TextView>(R.id.etDialogContentTwo).filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(Int.MAX_VALUE))
        }

        // Checked once here: a listener set after this point never reaches the button, and without
        // one the confirm button has no handler.
        if (mOnSubmitListener != null) {
            requireView().findViewById<View>(R.id.btnPositive).let {
                (it as TextView).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (mOnSubmitListener != null) {
                            // Both fields are read at click time, so the listener gets whatever is
                            // typed when confirm is pressed, the first field as the first
                            // argument.
                            mOnSubmitListener!!.onSubmitClick(
                                    EditTextUtil.getString(
                                            requireView().findViewById<View?>(R.id.etDialogContentOne) as EditText?
                                    ),
                                    EditTextUtil.getString(
                                            requireView().findViewById<View?>(R.id.etDialogContentTwo) as EditText?
                                    )
                            )
                        }
                    }
                })
            }
        }

        requireView().findViewById<View>(R.id.ivDialogClose).let {
            (it as ImageView).setOnClickListener {
                // Closing only dismisses the dialog; the listener is not called.
                dismiss()
            }
        }
    }

    /**
     * Carries the dialog's texts and input type to the fragment through its arguments as a
     * Parcelable; -1 marks the input type and max length as unset.
     */
    class EditDialogConfig : Parcelable {
        var title: String = ""
        var editHintTextOne: String = ""
        var editHintTextTwo: String = ""
        var editInputType: Int = -1
        var maxLength: Int = -1

        constructor()

        constructor(
                title: String, editHintTextOne: String,
                editHintTextTwo: String, editInputType: Int
        ) {
            this.title = title
            this.editHintTextOne = editHintTextOne
            this.editHintTextTwo = editHintTextTwo
            this.editInputType = editInputType
            maxLength = -1
        }

        // Only the texts are parcelled; input type and max length keep their defaults
        constructor(`in`: Parcel) : this() {
            title = `in`.readString() ?: ""
            editHintTextOne = `in`.readString() ?: ""
            editHintTextTwo = `in`.readString() ?: ""
        }

        /**
         * Writes the three strings in the same order the Parcel constructor reads them; changing
         * one order without the other swaps the texts.
         */
        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeString(title)
            parcel.writeString(editHintTextOne)
            parcel.writeString(editHintTextTwo)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so that Kotlin emits the static CREATOR field Parcel looks up when it
         * rebuilds the config.
         */
        companion object CREATOR : Parcelable.Creator<EditDialogConfig> {
            override fun createFromParcel(`in`: Parcel): EditDialogConfig {
                return EditDialogConfig(`in`)
            }

            override fun newArray(size: Int): Array<EditDialogConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        const val KEY_DATA = "keyData"

        /**
         * Wraps the config in a new Bundle under KEY_DATA, the same key onViewCreated reads it
         * from.
         */
        fun getInstance(config: EditDialogConfig): EditDialogFragment {
            val editDialogFragment = EditDialogFragment()
            val args = Bundle()
            args.putParcelable(
                    KEY_DATA,
                    config
            )
            editDialogFragment.arguments = args
            return editDialogFragment
        }
    }
}
