/*
 * Wires the fields and click handlers of PicUploadAdapter.ViewHolder to the views of one item
 * layout, and undoes this in unbind. The constructor looks up each required view by id and stores
 * it in the holder. For the picture, delete and upload views it also installs a debouncing
 * listener that calls showImage, delete or add. It keeps those three views so that unbind can
 * detach their listeners. unbind works once: a second call throws because target has already been
 * cleared.
 */
package tf.miyue.xh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class PicUploadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PicUploadAdapter.ViewHolder target;

  private View picClickView;

  private View deleteClickView;

  private View uploadClickView;

  public PicUploadAdapter$ViewHolder_ViewBinding(final PicUploadAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error that names the field when the id is missing from the
    // layout.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'rlContent'", RelativeLayout.class);
    // The same view serves as the imgPic field and as the click source for showImage, so it is
    // looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.pic_iv, "field 'imgPic' and method 'showImage'");
    target.imgPic = Utils.castView(view, R.id.pic_iv, "field 'imgPic'", ImageView.class);
    picClickView = view;
    // The debouncing listener filters rapid repeated taps before calling the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_img, "field 'imgDelete' and method 'delete'");
    target.imgDelete = Utils.castView(view, R.id.delete_img, "field 'imgDelete'", ImageView.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_layout, "field 'rlUpload' and method 'add'");
    target.rlUpload = Utils.castView(view, R.id.upload_layout, "field 'rlUpload'", RelativeLayout.class);
    uploadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    PicUploadAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before anything else, so a repeated unbind is caught by the null check
    // above.
    this.target = null;

    target.rlContent = null;
    target.imgPic = null;
    target.imgDelete = null;
    target.rlUpload = null;
    target.tvStatus = null;

    // The listeners are removed so that the views no longer hold anonymous classes that reference
    // the holder.
    picClickView.setOnClickListener(null);
    picClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    uploadClickView.setOnClickListener(null);
    uploadClickView = null;
  }
}
