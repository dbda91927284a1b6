/*
 * A fragment that shows a like toggle and a link to a feedback screen for one piece of music.
 * newInstance packs the like flag and music id into the fragment arguments, and onCreateView reads
 * them back. onCreateView then sets the icon for the current state. Each tap on tv1 flips the
 * state, swaps the icon and posts a "changeLike" BusEvent on the default EventBus. A tap on tv3
 * opens YijianActivity with the music id.
 */
package com.evrirex.playsing.activity.practice

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.example.commonlib.base.BaseApplication
import com.evrirex.playsing.R
import com.evrirex.playsing.activity.web.YijianActivity
import com.evrirex.playsing.base.BaseFragment
import com.evrirex.playsing.databinding.FragmentFeedbackBinding
import com.evrirex.playsing.eventbus.BusEvent

import org.greenrobot.eventbus.EventBus

class FeedbackFragment:BaseFragment() {
    private lateinit var binding: FragmentFeedbackBinding
    /**
     * The value 1 means liked and is kept when no arguments are set; the click handler flips it
     * between 1 and 0.
     */
    private var isLike = 1
    private var musicId:String? = null
    companion object{
        /**
         * The values go into the arguments Bundle because the framework restores arguments when it
         * recreates the fragment. The keys must match the ones read in onCreateView.
         */
        public fun newInstance(isLike:Int,musicId:String):FeedbackFragment{
            val args = Bundle()
            args.putInt("isLike",isLike)
            args.putString("musicId",musicId)
            val fragment = FeedbackFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFeedbackBinding.inflate(inflater)
        arguments?.let {
            isLike = it.get("isLike") as Int
            musicId = it.get("musicId") as String
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so each icon is given
        // its intrinsic size first.
        val notLikedIcon: Drawable? = ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.like)
        if (notLikedIcon != null) {
            notLikedIcon.setBounds(0, 0, notLikedIcon.intrinsicWidth, notLikedIcon.intrinsicHeight)
        }
        val likedIcon: Drawable? = ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.like_4)
        if (likedIcon != null) {
            likedIcon.setBounds(0, 0, likedIcon.intrinsicWidth, likedIcon.intrinsicHeight)
        }
        if(isLike == 1){
            binding.tv1.setCompoundDrawables(likedIcon, null, null, null)
        }else{
            binding.tv1.setCompoundDrawables(notLikedIcon, null, null, null)
        }
        // The icon is switched from the old state before the state is flipped. For example, with
        // isLike 1 a tap shows the "like" icon and sets isLike to 0.
        binding.tv1.setOnClickListener {
            if(isLike == 1){
                binding.tv1.setCompoundDrawables(notLikedIcon, null, null, null)
            }else{
                binding.tv1.setCompoundDrawables(likedIcon, null, null, null)
            }
            //发送通知
            isLike = if(isLike == 1) 0 else 1
            // The event carries the new state, so with the example above the listeners receive 0.
            val busEvent =  BusEvent("changeLike",isLike)
            EventBus.getDefault().post(busEvent)
        }

        binding.tv3.setOnClickListener {
            val intent = Intent(activity, YijianActivity::class.java)
            intent.putExtra("musicId",musicId)
            startActivity(intent)
        }
        return binding.rootView
    }
}
