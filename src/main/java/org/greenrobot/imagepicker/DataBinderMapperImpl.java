/*
 * Maps this module's data binding layouts to their binding classes. layoutIds turns each of twelve
 * layout resource ids into a local number from 1 to 12, and getDataBinder switches on that number.
 * The root view's tag must then equal the matching "layout/..._0" string before the binding is
 * built. getLayoutId does the reverse lookup, from tag to resource id, through TagLayoutMap, and
 * collectDependencies chains in the library's base adapters mapper. Both tables must be kept in
 * step: a layout present in only one is either never bound or never resolved from its tag.
 */
package org.greenrobot.imagepicker;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.bindings.ActivityImagePickerBinding;
import app.bindings.ActivityZoomOutBinding;
import app.bindings.BottomsheetPartialAccessManageBinding;
import app.bindings.ItemAlbumBinding;
import app.bindings.ItemGalleryCameraBinding;
import app.bindings.ItemGalleryMediaBinding;
import app.bindings.ItemSelectedMediaBinding;
import app.bindings.LayoutDoneButtonBinding;
import app.bindings.LayoutImagePickerContentBinding;
import app.bindings.LayoutImagePickerPartialAccessManageBinding;
import app.bindings.LayoutScrollerBinding;
import app.bindings.LayoutSelectedAlbumDropDownBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps a resource id to its local case number. Lookups of ids not in the table return 0, which
     * getDataBinder treats as a layout it does not handle. The capacity of 12 matches the entries
     * below.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(12);

    static {
        // Numbers must be positive and unique, and each needs a matching case in the first
        // getDataBinder switch. Reusing or dropping one sends views to the wrong binding class or
        // to null.
        layoutIds.put(R.layout.mn_ip_activity_image_picker, 1);
        layoutIds.put(R.layout.mn_ip_activity_zoom_out, 2);
        layoutIds.put(R.layout.mn_ip_bottomsheet_partial_access_manage, 3);
        layoutIds.put(R.layout.mn_ip_item_album, 4);
        layoutIds.put(R.layout.mn_ip_item_gallery_camera, 5);
        layoutIds.put(R.layout.mn_ip_item_gallery_media, 6);
        layoutIds.put(R.layout.mn_ip_item_selected_media, 7);
        layoutIds.put(R.layout.mn_ip_layout_done_button, 8);
        layoutIds.put(R.layout.mn_ip_layout_image_picker_content, 9);
        layoutIds.put(R.layout.mn_ip_layout_image_picker_partial_access_manage, 10);
        layoutIds.put(R.layout.mn_ip_layout_scroller, 11);
        layoutIds.put(R.layout.mn_ip_layout_selected_album_drop_down, 12);
    }

    /**
     * Returns the one mapper this one depends on, the base adapters mapper from the androidx data
     * binding library, so its bindings are looked up as well.
     */
    @Override
    public List collectDependencies() {
        ArrayList result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Resolves a single root view to its binding. Unknown layout ids return null, and known ones
     * require the expected tag string. For example, the id of mn_ip_item_album maps to 4, and case
     * 4 builds ItemAlbumBinding only when the tag is "layout/mn_ip_item_album_0".
     */
    @Override
    public ViewDataBinding getDataBinder(
            DataBindingComponent dataBindingComponent, View view, int layoutId
    ) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root view has no tag cannot be checked, so it fails with a
            // RuntimeException instead of returning null.
            if (tag == null) {
                throw new RuntimeException(
                        "view must have a tag"
                );
            }
            // Every case follows the same pattern: an exact match of the tag string, or else an
            // IllegalArgumentException that quotes the received tag. equals is called on the
            // literal, so a tag that is not a String simply fails the match.
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/mn_ip_activity_image_picker_0".equals(tag)) {
                        return new ActivityImagePickerBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for mn_ip_activity_image_picker is invalid. Received: " + tag
                    );
                }
                case 2: {
                    if ("layout/mn_ip_activity_zoom_out_0".equals(tag)) {
                        return new ActivityZoomOutBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for mn_ip_activity_zoom_out is invalid. Received: " + tag
                    );
                }
                case 3: {
                    if ("layout/mn_ip_bottomsheet_partial_access_manage_0".equals(tag)) {
                        return new BottomsheetPartialAccessManageBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for mn_ip_bottomsheet_partial_access_manage is invalid. Received: " + tag
                    );
                }
                case 4: {
                    if ("layout/mn_ip_item_album_0".equals(tag)) {
                        return new ItemAlbumBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for mn_ip_item_album is invalid. Received: " + tag
                    );
                }
                case 5: {
                    if ("layout/mn_ip_item_gallery_camera_0".equals(tag)) {
                        return new ItemGalleryCameraBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for mn_ip_item_gallery_camera is invalid. Received: " + tag
                    );
                }
                case 6: {
                    if ("layout/mn_ip_item_gallery_media_0".equals(tag)) {
                        return new ItemGalleryMediaBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for mn_ip_item_gallery_media is invalid. Received: " + tag
                    );
                }
                case 7: {
                    if ("layout/mn_ip_item_selected_media_0".equals(tag)) {
                        return new ItemSelectedMediaBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for mn_ip_item_selected_media is invalid. Received: " + tag
                    );
                }
                case 8: {
                    if ("layout/mn_ip_layout_done_button_0".equals(tag)) {
                        return new LayoutDoneButtonBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for mn_ip_layout_done_button is invalid. Received: " + tag
                    );
                }
                case 9: {
                    if ("layout/mn_ip_layout_image_picker_content_0".equals(tag)) {
                        return new LayoutImagePickerContentBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for mn_ip_layout_image_picker_content is invalid. Received: " + tag
                    );
                }
                case 10: {
                    if ("layout/mn_ip_layout_image_picker_partial_access_manage_0".equals(tag)) {
                        return new LayoutImagePickerPartialAccessManageBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for mn_ip_layout_image_picker_partial_access_manage is invalid. Received: " + tag
                    );
                }
                case 11: {
                    if ("layout/mn_ip_layout_scroller_0".equals(tag)) {
                        return new LayoutScrollerBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for mn_ip_layout_scroller is invalid. Received: " + tag
                    );
                }
                case 12: {
                    if ("layout/mn_ip_layout_selected_album_drop_down_0".equals(tag)) {
                        return new LayoutSelectedAlbumDropDownBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for mn_ip_layout_selected_album_drop_down is invalid. Received: " + tag
                    );
                }
            }
        }
        // Reached when layoutId is absent from layoutIds; for every id in the table, its case
        // either returns or throws.
        return null;
    }

    /**
     * Multi-root variant. A null or empty array returns null. For a known layout the first view
     * must carry a tag, or a RuntimeException is thrown. Every other path returns null, so none of
     * these layouts is bound through this overload.
     */
    @Override
    public ViewDataBinding getDataBinder(
            DataBindingComponent dataBindingComponent, View[] views,
            int layoutId
    ) {
        if (views == null || views.length == 0) {
            return null;
        }
        // Only views[0] is inspected; the remaining views are not read.
        if (layoutIds.get(layoutId) > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException(
                        "view must have a tag"
                );
            }
        }
        return null;
    }

    /**
     * Reverse lookup that recovers a layout from a root view's tag; a null or unrecognised tag
     * gives 0. For example, "layout/mn_ip_layout_scroller_0" returns
     * R.layout.mn_ip_layout_scroller.
     */
    @Override
    public int getLayoutId(String tag
    ) {
        if (tag == null) {
            return 0;
        }
        // The map is declared raw, so the value needs an explicit cast. A missing key yields null,
        // which becomes 0 instead of being unboxed.
        final Integer tmpVal = (Integer) TagLayoutMap.layoutTags.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * These layouts bind no variables, so the only BR id is _all.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }

    /**
     * Keeps the tag table in a nested class, so its static initializer runs only when the map is
     * first accessed, on the first getLayoutId call with a non-null tag.
     */
    private abstract static class TagLayoutMap {
        /**
         * Keys are the exact tag strings that getDataBinder checks; values are the same R.layout
         * ids used as keys in layoutIds.
         */
        static final HashMap layoutTags = new HashMap<String, Integer>(12);

        static {
            layoutTags.put("layout/mn_ip_activity_image_picker_0", R.layout.mn_ip_activity_image_picker);
            layoutTags.put("layout/mn_ip_activity_zoom_out_0", R.layout.mn_ip_activity_zoom_out);
            layoutTags.put("layout/mn_ip_bottomsheet_partial_access_manage_0", R.layout.mn_ip_bottomsheet_partial_access_manage);
            layoutTags.put("layout/mn_ip_item_album_0", R.layout.mn_ip_item_album);
            layoutTags.put("layout/mn_ip_item_gallery_camera_0", R.layout.mn_ip_item_gallery_camera);
            layoutTags.put("layout/mn_ip_item_gallery_media_0", R.layout.mn_ip_item_gallery_media);
            layoutTags.put("layout/mn_ip_item_selected_media_0", R.layout.mn_ip_item_selected_media);
            layoutTags.put("layout/mn_ip_layout_done_button_0", R.layout.mn_ip_layout_done_button);
            layoutTags.put("layout/mn_ip_layout_image_picker_content_0", R.layout.mn_ip_layout_image_picker_content);
            layoutTags.put("layout/mn_ip_layout_image_picker_partial_access_manage_0", R.layout.mn_ip_layout_image_picker_partial_access_manage);
            layoutTags.put("layout/mn_ip_layout_scroller_0", R.layout.mn_ip_layout_scroller);
            layoutTags.put("layout/mn_ip_layout_selected_album_drop_down_0", R.layout.mn_ip_layout_selected_album_drop_down);
        }
    }
}
