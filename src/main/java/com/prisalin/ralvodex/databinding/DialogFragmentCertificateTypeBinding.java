/*
 * Binding of dialog_fragment_certificate_type (认证证件类型选择弹框): the views that callers reach by id.
 */
package com.prisalin.ralvodex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogFragmentCertificateTypeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cbCertificateHkIdCard;

  @NonNull
  public final ImageView cbCertificateHkResidencePermit;

  @NonNull
  public final ImageView cbCertificateIdCard;

  @NonNull
  public final ImageView ivCertificateClose;

  @NonNull
  public final RelativeLayout rlCertificateCancel;

  @NonNull
  public final RelativeLayout rlCertificateHkIdCard;

  @NonNull
  public final RelativeLayout rlCertificateHkResidencePermit;

  @NonNull
  public final RelativeLayout rlCertificateIdCard;

  protected DialogFragmentCertificateTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView cbCertificateHkIdCard, ImageView cbCertificateHkResidencePermit, ImageView cbCertificateIdCard, ImageView ivCertificateClose, RelativeLayout rlCertificateCancel, RelativeLayout rlCertificateHkIdCard, RelativeLayout rlCertificateHkResidencePermit, RelativeLayout rlCertificateIdCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbCertificateHkIdCard = cbCertificateHkIdCard;
    this.cbCertificateHkResidencePermit = cbCertificateHkResidencePermit;
    this.cbCertificateIdCard = cbCertificateIdCard;
    this.ivCertificateClose = ivCertificateClose;
    this.rlCertificateCancel = rlCertificateCancel;
    this.rlCertificateHkIdCard = rlCertificateHkIdCard;
    this.rlCertificateHkResidencePermit = rlCertificateHkResidencePermit;
    this.rlCertificateIdCard = rlCertificateIdCard;
  }
}
