/*
 * Gives typed access to the album screen's action bar, the album list and the empty-state
 * container. The holder comes from inflating activity_album or from binding an existing view. Both
 * inflate overloads delegate to bind, which resolves the three children by id and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;

/**
 * Typed view references for activity_album: the media grid and the view shown when it is empty.
 */
public final class ActivityAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView abvAlbum;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final RecyclerView rvAlbum;

  private ActivityAlbumBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView abvAlbum, @NonNull ConstraintLayout clEmpty, @NonNull RecyclerView rvAlbum) {
    this.rootView = rootView;
    this.abvAlbum = abvAlbum;
    this.clEmpty = clEmpty;
    this.rvAlbum = rvAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The single-argument inflate reaches here with a null parent and false, so the root gets no
    // parent layout params and is not attached.
    View root = inflater.inflate(R.layout.activity_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is abv_album, cl_empty, rv_album; only the first missing id is reported, since
    // the break skips every later lookup.
    missingId: {
      id = R.id.abv_album;
      ActionBarView abvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (abvAlbum == null) {
        break missingId;
      }

      id = R.id.cl_empty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.rv_album;
      RecyclerView rvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbum == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a different root class would throw
      // ClassCastException here.
      return new ActivityAlbumBinding((LinearLayout) rootView, abvAlbum, clEmpty, rvAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
