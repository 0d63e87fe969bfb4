/*
 * Connects an EditAddressActivity to its layout. The constructor finds each required view by id,
 * casts it to its widget type and writes it into the activity's fields, then attaches debounced
 * click listeners to the area field and the save button that both call the activity's onClick.
 * unbind reverses this by nulling the fields and removing both listeners; a second call to unbind
 * throws, because target is already null by then.
 */
package com.pelrebex.sanguo.purchase_management.order.view.address;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  private View view2131296308;

  private View view2131296433;

  /**
   * With no source view given, the whole window's decor view is searched, so the activity's
   * content must be set before this runs.
   */
  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    target.edtPersonName = Utils.findRequiredViewAsType(source, R.id.edt_person_name, "field 'edtPersonName'", EditText.class);
    target.addressTelephone = Utils.findRequiredViewAsType(source, R.id.address_telephone, "field 'addressTelephone'", EditText.class);
    // The area field is looked up once and kept in view2131296308 so that unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.address_area, "field 'addressArea' and method 'onClick'");
    target.addressArea = Utils.castView(view, R.id.address_area, "field 'addressArea'", EditText.class);
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.adrressDetails = Utils.findRequiredViewAsType(source, R.id.adrress_details, "field 'adrressDetails'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPersonName = null;
    target.addressTelephone = null;
    target.addressArea = null;
    target.adrressDetails = null;
    target.btnSave = null;

    view2131296308.setOnClickListener(null);
    view2131296308 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
  }
}
