/*
 * Maps this module's data-binding layouts to their generated binding classes. A layout resource id
 * is first turned into a small local code through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag
 * string then picks the exact binding class, so one layout can have more than one variant.
 * getLayoutId goes the other way, from tag to resource id. collectDependencies hands back the
 * mappers of three other modules, so their layouts resolve as well.
 */
package com.evrirex.playsing;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrirex.playsing.databinding.ActivityConnectDevBindingImpl;
import com.evrirex.playsing.databinding.ActivityJunhengBindingImpl;
import com.evrirex.playsing.databinding.ActivityLightSetttingBindingImpl;
import com.evrirex.playsing.databinding.ActivityLyricWeb1BindingImpl;
import com.evrirex.playsing.databinding.ActivityLyricWeb1BindingLargeImpl;
import com.evrirex.playsing.databinding.ActivityMyPianoBindingImpl;
import com.evrirex.playsing.databinding.FragmentFeedbackBindingImpl;
import com.evrirex.playsing.databinding.TopViewBlackBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, and 0 is read
   * below as not one of these layouts.
   */
  private static final int LAYOUT_ACTIVITYCONNECTDEV = 1;

  private static final int LAYOUT_ACTIVITYJUNHENG = 2;

  private static final int LAYOUT_ACTIVITYLIGHTSETTTING = 3;

  private static final int LAYOUT_ACTIVITYLYRICWEB1 = 4;

  private static final int LAYOUT_ACTIVITYMYPIANO = 5;

  private static final int LAYOUT_FRAGMENTFEEDBACK = 6;

  private static final int LAYOUT_TOPVIEWBLACK = 7;

  /**
   * Capacity 7, one entry per layout below; keys are R.layout ids and values are the local codes
   * above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connect_dev, LAYOUT_ACTIVITYCONNECTDEV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_junheng, LAYOUT_ACTIVITYJUNHENG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_light_settting, LAYOUT_ACTIVITYLIGHTSETTTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lyric_web1, LAYOUT_ACTIVITYLYRICWEB1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_piano, LAYOUT_ACTIVITYMYPIANO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.top_view_black, LAYOUT_TOPVIEWBLACK);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_my_piano gives 5, while a layout not in the table gives 0 and the
    // method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag throws, while an unknown layout only returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact tag string; any other tag throws IllegalArgumentException
      // naming the layout.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCONNECTDEV: {
          if ("layout/activity_connect_dev_0".equals(tag)) {
            return new ActivityConnectDevBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_connect_dev is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJUNHENG: {
          if ("layout/activity_junheng_0".equals(tag)) {
            return new ActivityJunhengBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_junheng is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIGHTSETTTING: {
          if ("layout/activity_light_settting_0".equals(tag)) {
            return new ActivityLightSetttingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_light_settting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLYRICWEB1: {
          if ("layout/activity_lyric_web1_0".equals(tag)) {
            return new ActivityLyricWeb1BindingImpl(component, view);
          }
          // activity_lyric_web1 has a second variant from the layout-large folder, and that tag
          // selects the separate large binding class; both tags map back to the same resource id
          // in InnerLayoutIdLookup.
          if ("layout-large/activity_lyric_web1_0".equals(tag)) {
            return new ActivityLyricWeb1BindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lyric_web1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYPIANO: {
          if ("layout/activity_my_piano_0".equals(tag)) {
            return new ActivityMyPianoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_piano is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACK: {
          if ("layout/fragment_feedback_0".equals(tag)) {
            return new FragmentFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_TOPVIEWBLACK: {
          if ("layout/top_view_black_0".equals(tag)) {
            return new TopViewBlackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for top_view_black is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root form; a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout has a case in this switch, so a known layout with a tagged first view still ends
      // at return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and any tag missing from the table both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is stored, as "_all"; any other id gives null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The androidx base adapters mapper plus the commonlib and communication module mappers, each
    // a new instance on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.commonlib.DataBinderMapperImpl());
    result.add(new ysgq.yuehyf.com.communication.DataBinderMapperImpl());
    return result;
  }

  /**
   * Each table sits in its own nested class, so it is built by that class's initializer on first
   * use rather than when the outer mapper loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_connect_dev_0", R.layout.activity_connect_dev);
      sKeys.put("layout/activity_junheng_0", R.layout.activity_junheng);
      sKeys.put("layout/activity_light_settting_0", R.layout.activity_light_settting);
      sKeys.put("layout/activity_lyric_web1_0", R.layout.activity_lyric_web1);
      // Two tags share one resource id, so this map has 8 entries for 7 layouts.
      sKeys.put("layout-large/activity_lyric_web1_0", R.layout.activity_lyric_web1);
      sKeys.put("layout/activity_my_piano_0", R.layout.activity_my_piano);
      sKeys.put("layout/fragment_feedback_0", R.layout.fragment_feedback);
      sKeys.put("layout/top_view_black_0", R.layout.top_view_black);
    }
  }
}
