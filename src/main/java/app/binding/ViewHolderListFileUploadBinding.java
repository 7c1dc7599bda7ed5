/*
 * Holds the views of one file upload row so that code can fill in the file name, the two images
 * and the choose-file text, and react to the replace button. The fields are fixed at construction.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the file upload row (row_doc).
 */
public final class ViewHolderListFileUploadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnReplace;

  @NonNull
  public final Group grpUploadDoc;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView ivUpload;

  @NonNull
  public final AppCompatTextView tvChooseFile;

  @NonNull
  public final AppCompatTextView tvFileName;

  /**
   * The two AppCompatImageView and the two AppCompatTextView parameters are matched only by
   * position. Swapping ivImage with ivUpload, or tvChooseFile with tvFileName, still compiles but
   * wires the wrong view.
   */
  public ViewHolderListFileUploadBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnReplace,
      @NonNull Group grpUploadDoc, @NonNull AppCompatImageView ivImage, @NonNull AppCompatImageView ivUpload,
      @NonNull AppCompatTextView tvChooseFile, @NonNull AppCompatTextView tvFileName) {
    this.rootView = rootView;
    this.btnReplace = btnReplace;
    this.grpUploadDoc = grpUploadDoc;
    this.ivImage = ivImage;
    this.ivUpload = ivUpload;
    this.tvChooseFile = tvChooseFile;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
