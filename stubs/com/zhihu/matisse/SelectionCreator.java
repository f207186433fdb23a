// Stand-in for Matisse (com.zhihu.matisse): small working replacement, not the library's code.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Options of one pick. The device picker draws its own grid, so the options of the library's own
 * grid (countable, thumbnail scale, span count, grid size, theme, image engine, orientation,
 * capture, item filters) are accepted but change nothing; the media types and the count do apply.
 */
public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private boolean singleMediaType;
    private int maxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes == null || mimeTypes.isEmpty()
                ? EnumSet.allOf(MimeType.class) : EnumSet.copyOf(mimeTypes);
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        if (scale <= 0f || scale > 1f) throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        return this;
    }

    public SelectionCreator spanCount(int spanCount) {
        if (spanCount < 1) throw new IllegalArgumentException("spanCount cannot be less than 1");
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine engine) {
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    /** With true, a pick offered both images and videos keeps to the first kind in the set. */
    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        this.singleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        if (filter == null) throw new IllegalArgumentException("filter cannot be null");
        return this;
    }

    public SelectionCreator theme(int themeId) {
        return this;
    }

    /** Opens the device picker; the activity gets the result under requestCode. */
    public void forResult(int requestCode) {
        Activity activity = matisse.getActivity();
        if (activity == null) return;
        List<String> types = new ArrayList<>();
        String first = null;
        for (MimeType t : mimeTypes) {
            String kind = t.toString().substring(0, t.toString().indexOf('/'));
            if (first == null) first = kind;
            if (singleMediaType && !kind.equals(first)) continue;
            types.add(t.toString());
        }
        boolean oneKind = true;
        for (String t : types) if (!t.startsWith(first + "/")) oneKind = false;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(oneKind ? first + "/*" : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
