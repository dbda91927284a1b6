/*
 * Drives an expandable grid where each PhraseBean becomes a header row with one tile per HandsBean
 * under it. setData records a selected group and turns a staff value into one highlighted child
 * index, then rebinds everything. During binding, only that tile in that group gets selectedResId
 * and the brand color. Tapping a tile marks it selected in the shared hands list and reports the
 * group and child to mChildClickListener, which must be set before any tap. PhraseSpanLookup lets
 * the headers fill a whole grid row.
 */
package com.evrirex.playsing.activity.adapter

import android.animation.ObjectAnimator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.evrirex.playsing.R
import com.evrirex.playsing.base.MyApplication
import pokercc.android.expandablerecyclerview.ExpandableAdapter
import ysgq.yuehyf.com.communication.entry.practice.HandsBean
import ysgq.yuehyf.com.communication.entry.practice.PhraseBean

/**
 * Every group lists the same children: all of hands.
 */
class PhraseAdapter(
    private val data: List<PhraseBean>,
    private val hands: List<HandsBean>,
    private val bothHands: List<Boolean>,
) :
    ExpandableAdapter<ExpandableAdapter.ViewHolder>() {
    /**
     * Staff 0, 1 and 2 map to child 2, 1 and 0; any other value keeps the earlier childPos. For
     * example, setData(3, 0) highlights child 2 in group 3 only.
     */
    fun setData(selectGroupPos: Int, currentStaff: Int) {
        this.selectGroupPos = selectGroupPos
        Log.d("jumper", "setData selectGroupPos:${selectGroupPos}")
        when (currentStaff) {
            0 -> {
                childPos = 2
            }

            1 -> {
                childPos = 1
            }

            2 -> {
                childPos = 0
            }

        }
        notifyDataSetChanged()
    }

    /**
     * Group whose child gets the highlight; it starts at the first group.
     */
    private var selectGroupPos = 0
    /**
     * -1 means no highlight until setData receives a staff value from 0 to 2.
     */
    private var childPos = -1
    override fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_phrase, viewGroup, false)
        return PhraseVH(inflate)
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_hands, viewGroup, false)
        return HandsVH(inflate)
    }

    override fun getGroupCount(): Int {
        return data.size
    }

    /**
     * groupPosition is ignored, so every group reports hands.size children.
     */
    override fun getChildCount(groupPosition: Int): Int {
        return hands.size
    }

    override fun onBindChildViewHolder(
        holder: ViewHolder, groupPosition: Int, childPosition: Int, payloads: List<Any>,
    ) {
        // Binds that carry payloads change nothing, so the holder keeps its current look.
        if (payloads.isEmpty() && holder is HandsVH) {
            holder.apply {
                // Resets to the default image and white text first, because a recycled holder may
                // still show the highlight.
                itemView.visibility = View.VISIBLE
                ivHand.setImageResource(hands[childPosition].resId)
                tvHand.setTextColor(MyApplication.getContext().resources.getColor(R.color.white))
                tvHand.text = hands[childPosition].name
                // All three must match: a highlight is set, the group is the selected one and the
                // index is childPos, so the same index in other groups stays plain.
                if (childPos != -1 && groupPosition == selectGroupPos && childPos == childPosition) {
                    Log.d("jumper", "selectGroupPos:${selectGroupPos}")
                    ivHand.setImageResource(hands[childPos].selectedResId)
                    tvHand.setTextColor(MyApplication.getContext().resources.getColor(R.color.brand))
                }
                // Marks only the tapped index as selected in hands, which every group shares, so
                // isSelected does not record which group was tapped. The non-null assertion throws
                // if no child listener was set.
                itemView.setOnClickListener {
                    for (i in 0 until hands.size) {
                        hands[i].isSelected = i == childPosition
                    }
                    mChildClickListener!!.onChildClick(groupPosition, childPosition)
                }
            }
        }
    }

    class HandsVH(itemBinding: View) : ViewHolder(itemBinding) {
        val tvHand = itemBinding.findViewById<TextView>(R.id.tv_hand_name)
        val ivHand = itemBinding.findViewById<ImageView>(R.id.iv_hand)
    }

    override fun onBindGroupViewHolder(
        holder: ViewHolder, groupPosition: Int, expand: Boolean, payloads: List<Any>
    ) {
        holder.apply {
            val group = data[groupPosition]
            if (payloads.isEmpty() && holder is PhraseVH) {
                // The first group hides its divider line; all later groups show it.
                if (groupPosition == 0) {
                    holder.line.visibility = View.GONE
                } else {
                    holder.line.visibility = View.VISIBLE
                }
                holder.title.text = group.name
                // Sets the rotation directly so a rebound header matches its expand state without
                // animating; 180 means expanded.
                holder.arrow_image.rotation = if (expand) 180f else 0f

            }
        }
    }

    /**
     * Animates from the arrow's current rotation to 180 or 0 over animDuration, so the result
     * matches the direct setting used during binding.
     */
    override fun onGroupViewHolderExpandChange(
        holder: ViewHolder, groupPosition: Int, animDuration: Long, toExpand: Boolean,
    ) {
        if (holder is PhraseVH) {
            holder.arrow_image.apply {
                if (toExpand) {
                    ObjectAnimator.ofFloat(this, View.ROTATION, 180f).setDuration(animDuration).start()
                } else {
                    ObjectAnimator.ofFloat(this, View.ROTATION, 0f).setDuration(animDuration).start()
                }
            }
        }
    }

    class PhraseVH(itemBinding: View) : ViewHolder(itemBinding) {
        val title = itemBinding.findViewById<TextView>(R.id.title_text)
        val arrow_image = itemBinding.findViewById<ImageView>(R.id.arrow_image)
        val line = itemBinding.findViewById<View>(R.id.line)
    }


    /**
     * Group rows span all spanCount columns and child rows take one column each, so with spanCount
     * 3 the hand tiles sit three to a row under their header.
     */
    class PhraseSpanLookup(val spanCount: Int, private val expandableAdapter: ExpandableAdapter<*>) :
        GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (expandableAdapter.isGroup(expandableAdapter.getItemViewType(position))) spanCount else 1
        }

    }

    var mClickListener: OnSelectedListener? = null
    fun setOnClickListener(mClickListener: OnSelectedListener?) {
        this.mClickListener = mClickListener
    }

    var mChildClickListener: OnChildSelectedListener? = null
    fun setOnChildClickListener(mChildClickListener: OnChildSelectedListener?) {
        this.mChildClickListener = mChildClickListener
    }

    interface OnSelectedListener {
        fun onClick(groupPosition: Int)
    }

    /**
     * Gets the group and child index of a tapped hand tile after hands has been updated.
     */
    interface OnChildSelectedListener {
        fun onChildClick(groupPostion: Int, childPostion: Int)
    }
}
