/*
 * Connects PhotoActivity's view fields to its layout and sends clicks on three text views to the
 * activity's single onClick handler, then undoes all of this in unbind. The constructor finds each
 * required view under the source root, casts it, and stores it in the activity. It also keeps its
 * own reference to each clickable view so the listener can be detached later. unbind may run only
 * once after construction, and the parent binding is set up first and torn down last.
 */
package com.beltetra.daodao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity_ViewBinding;

public class PhotoActivity_ViewBinding extends BaseManyActivity_ViewBinding {
  private PhotoActivity target;

  private View viewTvAlbum;

  private View viewTvTakePhoto;

  private View viewTvSave;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_album, "field 'tvAlbum' and method 'onClick'");
    target.tvAlbum = Utils.castView(view, R.id.tv_album, "field 'tvAlbum'", TextView.class);
    // Keeps the raw view apart from the activity field because unbind nulls that field but still
    // needs this view to remove its listener.
    viewTvAlbum = view;
    // All three listeners call the same target.onClick, so the handler must tell the views apart
    // by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take_photo, "field 'tvTakePhoto' and method 'onClick'");
    target.tvTakePhoto = Utils.castView(view, R.id.tv_take_photo, "field 'tvTakePhoto'", TextView.class);
    viewTvTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout id tv_save_phone backs the field named tvSave.
    view = Utils.findRequiredView(source, R.id.tv_save_phone, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save_phone, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws here instead of
    // detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.tvAlbum = null;
    target.tvTakePhoto = null;
    target.tvSave = null;

    viewTvAlbum.setOnClickListener(null);
    viewTvAlbum = null;
    viewTvTakePhoto.setOnClickListener(null);
    viewTvTakePhoto = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;

    // The parent is released after this class's own fields and listeners.
    super.unbind();
  }
}
