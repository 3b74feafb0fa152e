/*
 * Resolves a data-binding object for an inflated view. A static lookup turns a layout resource id
 * into a small local constant. getDataBinder then checks the root view's tag against the tag
 * expected for that layout and builds the matching binding class. The group layout is wired
 * inline: its views are gathered by mapBindings into a 20-slot array and passed to the binding
 * constructor, after which the dirty flags are reset and a rebind is requested.
 * collectDependencies returns a one-element list holding the databinding library's base-adapter
 * mapper.
 */
package com.solteno.lockscreennotificationsios;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solteno.customui.TextViewCustomFont;
import com.solteno.customui.swipemenu.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChildBindingImpl;
import unnamed.DataBindingIds;
import unnamed.GroupBinding;
import unnamed.ItemAppBinding;
import unnamed.LayoutIds;
import unnamed.DataBinderMapper;
import unnamed.ViewDataBinding;

/**
 * Maps layout resource ids to binding classes. Any layout id not registered in
 * INTERNAL_LAYOUT_ID_LOOKUP makes getDataBinder return null instead of throwing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each constant is both the value stored in the lookup and a case label in getDataBinder's
   * switch, so adding a layout needs a put in the static block and a new case.
   */
  private static final int LAYOUT_CHILD = 1;

  private static final int LAYOUT_GROUP = 2;

  private static final int LAYOUT_ITEMAPP = 3;

  /**
   * The capacity of 3 matches the three layouts registered below. Stored values must stay above
   * zero, because SparseIntArray returns 0 for a missing key and getDataBinder treats 0 as not
   * handled here.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    // Keys are layout resource ids, and registration happens once, when the class is loaded.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.child, LAYOUT_CHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.group, LAYOUT_GROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_app, LAYOUT_ITEMAPP);
  }

  @Override
  public final List collectDependencies() {
    // The capacity of 1 matches the single dependency added below.
    List result = new ArrayList(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(View view, int layoutId) {
    // A layout id that is not in the map yields 0, skips the whole block and reaches the final
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose root view has no tag is an error, not a case this mapper
      // declines.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case  LAYOUT_CHILD: {
          // The tag must match exactly, including the _0 suffix; any other string throws instead
          // of falling back.
          if ("layout/child_0".equals(tag)) {
            return new ChildBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for child is invalid. Received: " + tag);
        }
        case  LAYOUT_GROUP: {
          if ("layout/group_0".equals(tag)) {
            // map the bound views, then mark everything dirty and rebind
            SparseIntArray viewsWithIds = GroupBinding.viewsWithIds;
            // Size 20 covers indexes 0 through 19, the highest slot read below.
            Object[] bindings = new Object[20];
            ViewDataBinding.mapBindings(view, bindings, viewsWithIds, true);
            TextViewCustomFont text10 = (TextViewCustomFont) bindings[10];
            TextViewCustomFont text3 = (TextViewCustomFont) bindings[3];
            TextViewCustomFont text19 = (TextViewCustomFont) bindings[19];
            TextViewCustomFont text7 = (TextViewCustomFont) bindings[7];
            AppCompatImageView image12 = (AppCompatImageView) bindings[12];
            SwipeMenuLayout swipeMenu13 = (SwipeMenuLayout) bindings[13];
            LinearLayout layout0 = (LinearLayout) bindings[0];
            ConstraintLayout constraint9 = (ConstraintLayout) bindings[9];
            AppCompatImageView image2 = (AppCompatImageView) bindings[2];
            ConstraintLayout constraint1 = (ConstraintLayout) bindings[1];
            LinearLayout layout14 = (LinearLayout) bindings[14];
            TextViewCustomFont text8 = (TextViewCustomFont) bindings[8];
            TextViewCustomFont text15 = (TextViewCustomFont) bindings[15];
            LinearLayout layout17 = (LinearLayout) bindings[17];
            TextViewCustomFont text11 = (TextViewCustomFont) bindings[11];
            Space space16 = (Space) bindings[16];
            TextViewCustomFont text4 = (TextViewCustomFont) bindings[4];
            TextViewCustomFont text6 = (TextViewCustomFont) bindings[6];
            TextViewCustomFont text5 = (TextViewCustomFont) bindings[5];
            TextViewCustomFont text18 = (TextViewCustomFont) bindings[18];
            // Argument order must match the constructor's parameter order; the slots passed are 3,
            // 7, 0, 2, 1, 8, 4, 6 and 5, in that order.
            GroupBinding binding = new GroupBinding(view, text3, text7, layout0, image2, constraint1, text8, text4, text6, text5);
            // All flag bits are set while the views are wired up. The synchronized write below
            // then leaves only the value 2 before requestRebind() is called.
            binding.dirtyFlags = -1L;
            binding.firstLabel.setTag(null);
            binding.secondLabel.setTag(null);
            binding.rootLayout.setTag(null);
            binding.iconImage.setTag(null);
            binding.contentLayout.setTag(null);
            binding.thirdLabel.setTag(null);
            binding.fourthLabel.setTag(null);
            binding.fifthLabel.setTag(null);
            binding.sixthLabel.setTag(null);
            // The binding is stored under a keyed tag, so the plain tag that this method checks on
            // the root view stays as it was.
            view.setTag(DataBindingIds.dataBinding, binding);
            synchronized (binding) {
              binding.dirtyFlags = 2L;
            }
            // The rebind is requested only after the binding is built, tagged and its flags are
            // set.
            binding.requestRebind();
            return binding;
          }
          throw new IllegalArgumentException("The tag for group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPP: {
          if ("layout/item_app_0".equals(tag)) {
            return new ItemAppBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_app is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the lookup; a known layout with a wrong tag throws
    // instead.
    return null;
  }
}
