/*
 * Shows a bottom sheet for choosing an identity document type and posts the choice on the default
 * EventBus. onCreateDialog inflates the layout and reads the preselected value from the
 * "cardValue" argument. It then wires the clicks and maps each CardType value to its row's
 * indicator image, and checkBoxChanged marks only the matching indicator as selected. Clicking a
 * document row posts an EventCenter tagged "real_name_certificate" that carries the CardType.
 * Every click, close and cancel included, dismisses the sheet.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.bonree.agent.android.engine.external.MethodInfo
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.databinding.DialogFragmentCertificateTypeBinding
import com.prisalin.ralvodex.receiveModule.EventCenter
import com.prisalin.ralvodex.receiveModule.rebuild.CardType
import org.greenrobot.eventbus.EventBus

/**
 * 认证方式选择
 */
class CertificateTypeDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {
    private lateinit var viewBinding: DialogFragmentCertificateTypeBinding
    private lateinit var mCbList: SparseArray<ImageView>
    /**
     * Holds a CardType.value, not an ordinal.
     */
    private var cardValue = CardType.ID_CARD.value

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = this.context?.let { BottomSheetDialog(it) }
        viewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_fragment_certificate_type,
            null,
            false
        )
        dialog?.setContentView(viewBinding.root);
        // When arguments exist but lack the key, getInt gives 0, which matches no key in mCbList,
        // so no indicator is selected. Only null arguments fall back to the ID card.
        cardValue = arguments?.getInt("cardValue") ?: CardType.ID_CARD.value
        initView()
        initData()
        return dialog ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        val bottomSheetDialog = dialog as BottomSheetDialog?
        val bottomSheet = bottomSheetDialog?.window?.findViewById<View>(R.id.design_bottom_sheet)
        // Makes the design_bottom_sheet container transparent, so only the inflated layout's own
        // background shows.
        bottomSheet?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

    }

    private fun initView() {
        viewBinding.ivCertificateClose.setOnClickListener(this)
        viewBinding.rlCertificateIdCard.setOnClickListener(this)
        viewBinding.rlCertificateHkResidencePermit.setOnClickListener(this)
        viewBinding.rlCertificateHkIdCard.setOnClickListener(this)
        viewBinding.rlCertificateCancel.setOnClickListener(this)
    }

    private fun initData() {
        mCbList = SparseArray()
        // Keys are CardType.value, so 1, 11 and 10 map to the three indicator images.
        mCbList.put(CardType.ID_CARD.value, viewBinding.cbCertificateIdCard)
        mCbList.put(CardType.HK_RESIDENCE.value, viewBinding.cbCertificateHkResidencePermit)
        mCbList.put(CardType.HK_CARD.value, viewBinding.cbCertificateHkIdCard)
        checkBoxChanged(cardValue)
    }

    private fun checkBoxChanged(id: Int) {
        val size = mCbList.size()
        if (size > 0) {
            for (i in 0 until size) {
                val key = mCbList.keyAt(i)
                // For example, id 11 selects the residence-permit indicator and clears the other
                // two.
                mCbList.get(key).isSelected = (id == key)
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        MethodInfo.onClickEventEnter(v, CertificateTypeDialogFragment::class.java)
        var type: CardType? = null
        // Close and cancel match no branch, so type stays null and only the dismissal runs.
        when (v?.id) {
            R.id.rl_certificate_id_card -> {
                type = CardType.ID_CARD
            }
            R.id.rl_certificate_hk_residence_permit -> {
                type = CardType.HK_RESIDENCE
            }
            R.id.rl_certificate_hk_id_card -> {
                type = CardType.HK_CARD
            }
        }
        type?.run {
            checkBoxChanged(value)
            // Inside run, this is the CardType, so the event carries the enum itself.
            EventBus.getDefault().post(EventCenter("real_name_certificate", this))
        }
        this.dismiss()
        MethodInfo.onClickEventEnd()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
