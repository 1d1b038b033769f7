/*
 * Turns data-binding layout ids and view tags into binding objects for two layouts. b() maps a
 * resource layout id through INTERNAL_LAYOUT_ID_LOOKUP to a local constant, checks that the root
 * view's tag equals that layout's expected tag string, then builds the matching binding; d() maps
 * a tag string back to a layout id through InnerLayoutIdLookup; a() returns one further mapper.
 * Adding a layout means updating both tables and the switch together.
 */
package com.pellaza.archBase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pellaza.archBase.databinding.ComposeAdapterItemBindingImpl;
import com.pellaza.archBase.databinding.ItemTempBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_COMPOSEADAPTERITEM = 1;

  private static final int LAYOUT_ITEMTEMP = 2;

  /**
   * SparseIntArray.get returns 0 for an id it lacks, so the local constants start at 1 and 0 means
   * the layout is not handled here.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pellaza.pa.id.R.layout.compose_adapter_item, LAYOUT_COMPOSEADAPTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pellaza.pa.id.R.layout.item_temp, LAYOUT_ITEMTEMP);
  }

  @Override
  public final ViewDataBinding b(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag names which layout variant was inflated, so a view without one cannot be matched.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMPOSEADAPTERITEM: {
          if("layout/compose_adapter_item_0".equals(tag)) {
            // collect the layout's views and set up the binding on the root view
            Object[] bindings = new Object[1];
            ViewDataBinding.f(view, bindings, true);
            ComposeView composeView = (ComposeView) bindings[0];
            ComposeAdapterItemBindingImpl binding = new ComposeAdapterItemBindingImpl(component, view, composeView);
            binding.dirtyFlags = -1L;
            binding.composeView.setTag(null);
            view.setTag(com.pellaza.pa.id.R.id.dataBinding, binding);
            synchronized (binding) {
              binding.dirtyFlags = 2L;
            }
            binding.g();
            return binding;
          }
          // A known layout id with a tag that differs, for example
          // "layout/compose_adapter_item_1", is rejected with the tag it received.
          throw new IllegalArgumentException("The tag for compose_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEMP: {
          if("layout/item_temp_0".equals(tag)) {
            // item_temp needs no view collection; its binding is built straight from the component
            // and the root view.
            return new ItemTempBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_temp is invalid. Received: " + tag);
        }
      } // end localizedLayoutId switch
    } // end localizedLayoutId > 0 check
    // Layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP yield 0 and end here with null.
    return null;
  }

  @Override
  public final ViewDataBinding c(DataBindingComponent component, View[] views, int layoutId) {
    // Returning here on an empty array keeps views[0] below from throwing an index error.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For known layouts only the first view's tag is checked; no binding is built, so the result
    // is still null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    } // end localizedLayoutId > 0 check
    return null;
  }

  @Override
  public final int d(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final List<DataBinderMapper> a() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerLayoutIdLookup {
    /**
     * Maps each tag string to its layout resource id, the reverse of the tags checked in b().
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/compose_adapter_item_0", com.pellaza.pa.id.R.layout.compose_adapter_item);
      sKeys.put("layout/item_temp_0", com.pellaza.pa.id.R.layout.item_temp);
    }
  }

  public static class InnerBrLookup {
    static {
      SparseArray<String> keys = new SparseArray<String>(2);
      keys.put(0, "_all");
      keys.put(1, "viewModel");
    }
  }
}
