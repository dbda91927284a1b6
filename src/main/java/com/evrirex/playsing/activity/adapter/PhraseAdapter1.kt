/*
 * Shows a two-level expandable list: each phrase in data is a group, and every group has three
 * child rows drawn from the shared hands list. setData records which group is selected, turns a
 * staff number into a child index and redraws everything; child binding then highlights that one
 * child, and only inside the selected group. A tap on a child rewrites the isSelected flags in
 * hands and passes the group and child positions to mChildClickListener. The group arrow's angle
 * is set on bind and animated on expand changes, and PhraseSpanLookup gives groups a full grid
 * row.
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
import pokercc.android.expandablerecyclerview.ExpandableAdapter.ViewHolder
import ysgq.yuehyf.com.communication.entry.practice.HandsBean
import ysgq.yuehyf.com.communication.entry.practice.PhraseBean

class PhraseAdapter1(private val data: List<PhraseBean>, private val hands: List<HandsBean>,
                     private val bothHands: List<Boolean>
) : ExpandableAdapter<ViewHolder>() {

    var mChildClickListener: OnChildSelectedListener? = null
    var mClickListener: OnSelectedListener? = null

    private var selectGroupPos = 0
    /**
     * The value -1 means no child is highlighted; it keeps that value until setData receives a
     * staff of 0, 1 or 2.
     */
    private var childPos = -1

    fun setData(selectGroupPos: Int, currentStaff: Int) {
        this.selectGroupPos = selectGroupPos
        Log.d("jumper", "setData selectGroupPos:" + selectGroupPos)
        // Maps the current staff to the child item to highlight
        when (currentStaff) {
            // Any other currentStaff matches no branch, so childPos keeps its previous value. For
            // example, a staff of 0 highlights the third child, at index 2.
            0 -> {
                childPos = 2
            }
            1 -> {
                childPos = 0
            }
            2 -> {
                childPos = 1
            }
        }
        // A full refresh is needed because the previous highlight may sit in a different group
        // from the new one.
        notifyDataSetChanged()
    }

    override fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflate: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_phrase, viewGroup, false)
        return PhraseVH(inflate)
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflate: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_hands, viewGroup, false)
        return HandsVH(inflate)
    }

    override fun getGroupCount(): Int {
        return data.size
    }

    override fun getChildCount(groupPosition: Int): Int {
        // Every group always has exactly three children, so hands needs at least three entries or
        // binding throws an index error.
        return 3
    }

    override fun onBindChildViewHolder(
        holder: ViewHolder,
        groupPosition: Int,
        childPosition: Int,
        payloads: List<Any>
    ) {
        // A bind call that carries payloads changes nothing, so the row keeps whatever it showed
        // before.
        if (payloads.isEmpty()) {
            if (holder is HandsVH) {
                val data = hands[childPosition]
                // Recycled holders may still show the brand highlight, so the default image and
                // white text are set first; the highlight below then overrides them for one row.
                holder.itemView.visibility = View.VISIBLE
                holder.ivHand.setImageResource(data.resId)
                holder.tvHand.setTextColor(MyApplication.getContext().resources.getColor(R.color.white))
                holder.tvHand.text = hands[childPosition].name
                if (childPos != -1) {
                    // For example, after setData(1, 0) childPos is 2, so only the third child of
                    // group 1 gets selectedResId and the brand colour.
                    if (groupPosition == selectGroupPos && childPos == childPosition) {
                        Log.d("jumper", "selectGroupPos:" + selectGroupPos)
                        holder.ivHand.setImageResource(hands[childPos].selectedResId)
                        holder.tvHand.setTextColor(MyApplication.getContext().resources.getColor(R.color.brand))
                    }
                }
                holder.itemView.setOnClickListener {
                    for (i in hands.indices) {
                        // hands is shared by all groups, so selecting a child in one group marks
                        // that index selected for every group.
                        hands[i].isSelected = i == childPosition
                    }
                    // The !! throws if a click arrives before a child listener has been set.
                    mChildClickListener!!.onChildClick(groupPosition, childPosition)
                }
            }
        }
    }

    override fun onBindGroupViewHolder(
        holder: ViewHolder,
        groupPosition: Int,
        expand: Boolean,
        payloads: List<Any>
    ) {
        val groupBean = data[groupPosition]
        if (payloads.isEmpty()) {
            if (holder is PhraseVH) {
                // The divider line is hidden only for the first group, so no line appears above
                // the top row.
                if (groupPosition == 0) {
                    holder.line.visibility = View.GONE
                } else {
                    holder.line.visibility = View.VISIBLE
                }
                holder.title.text = groupBean.name
                // This sets the same end angles that onGroupViewHolderExpandChange animates to, so
                // a rebind never leaves the arrow half turned.
                holder.arrow_image.rotation = if (expand) 180f else 0f
            }
        }
    }

    // 在调用 expand函数后会回调这个函数来做动画
    override fun onGroupViewHolderExpandChange(
        holder: ViewHolder,
        groupPosition: Int,
        animDuration: Long,
        expand: Boolean
    ) {
        if (holder is PhraseVH) {
            val arrowImage = holder.arrow_image
            if (expand) {
                // With a single value, ofFloat animates from the view's current rotation to 180
                // degrees.
                ObjectAnimator.ofFloat(arrowImage, View.ROTATION, 180f).setDuration(animDuration)
                    .start()
            } else {
                ObjectAnimator.ofFloat(arrowImage, View.ROTATION, 0f).setDuration(animDuration)
                    .start()
            }
        }
    }

    class PhraseVH(itemBinding: View) : ViewHolder(itemBinding) {
        val title: TextView = itemBinding.findViewById(R.id.title_text)
        val arrow_image: ImageView = itemBinding.findViewById(R.id.arrow_image)
        val line : View = itemBinding.findViewById(R.id.line)
    }

    class HandsVH(itemBinding: View) : ViewHolder(itemBinding) {
        val tvHand: TextView = itemBinding.findViewById(R.id.tv_hand_name)
        val ivHand: ImageView = itemBinding.findViewById(R.id.iv_hand)
    }

    interface OnChildSelectedListener {
        fun onChildClick(groupPosition: Int, childPostion: Int)
    }

    interface OnSelectedListener {
        fun onClick(groupPosition: Int)
    }

    fun setOnChildClickListener(mChildClickListener: OnChildSelectedListener?) {
        this.mChildClickListener = mChildClickListener
    }

    fun setOnClickListener(mClickListener: OnSelectedListener?) {
        this.mClickListener = mClickListener
    }

    /**
     * Group rows return spanCount and so fill a whole row, while children take one cell each; with
     * a spanCount of 3, the three hand items share a single row.
     */
    class PhraseSpanLookup(val spanCount: Int, private val expandableAdapter: ExpandableAdapter<*>) :
        GridLayoutManager.SpanSizeLookup(
        ) {
        override fun getSpanSize(position: Int): Int {
            // The adapter's view type decides the case, since isGroup tells group rows apart from
            // child rows.
            val itemViewType = expandableAdapter.getItemViewType(position)
            return if (expandableAdapter.isGroup(itemViewType)) {
                spanCount
            } else {
                1
            }
        }
    }
}
