/*
 * Connects ContactActivity's view fields to the views in its layout and later clears them. The
 * one-argument constructor searches under the activity window's decor view, and the two-argument
 * one searches any given root. Each lookup fails at once if the id is missing or the view has a
 * different type. unbind may run only once: it drops the target and nulls every field, and a
 * second call throws IllegalStateException.
 */
package com.brirolor.smartberry.function.contact;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.view.SideBar;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  public ContactActivity_ViewBinding(ContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactActivity_ViewBinding(ContactActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when this lookup fails.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.noContactTv = Utils.findRequiredViewAsType(source, R.id.contact_no_data_tv, "field 'noContactTv'", TextView.class);
    target.listRl = Utils.findRequiredViewAsType(source, R.id.contact_list_rl, "field 'listRl'", RelativeLayout.class);
    target.contactListView = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'contactListView'", ListView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.contact_sidebar, "field 'sideBar'", SideBar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.contact_search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.noContactTv = null;
    target.listRl = null;
    target.contactListView = null;
    target.sideBar = null;
    target.searchView = null;
  }
}
