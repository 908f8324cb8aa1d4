/*
 * Cycles through the items of a BaseRecyclerAdapter in place, one item at a time. The adapter
 * creates two child views, and the switcher alternates between them. Every 2000 ms a posted
 * Runnable calls showNext, which binds the next item into the incoming child. Fade-and-slide
 * animations are built once the view's height is known. A full data change restarts from item 0,
 * or stops when the adapter is empty. Detaching stops the loop and drops the observer.
 */
package com.vallalix.app.view

import android.content.Context
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ViewSwitcher

import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder

class GroupOilViewSwitch @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ViewSwitcher(context, attrs) {
    /**
     * At 1500 ms, each transition finishes before the next 2000 ms tick.
     */
    private val animDuration = 1500L

    /**
     * Also rewinds the item index, so cycling starts again from item 0.
     */
    override fun reset() {
        super.reset()
        currentPosition = 0
    }

    init {
        // Height is 0 before layout, so the animations wait for the first global layout and the
        // listener then removes itself. With a height of 120 px, the incoming view slides from
        // +120 to 0 and the outgoing view slides from 0 to -120.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() { //初始化显示动画
                val inAnimSet = AnimationSet(true).apply {
                    addAnimation(AlphaAnimation(0F, 1F))
                    Log.e("测试测试", "this.height=" + this@GroupOilViewSwitch.height)
                    addAnimation(TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, this@GroupOilViewSwitch.height.toFloat(), Animation.ABSOLUTE, 0f))
                    setDuration(animDuration)
                }
                //初始化退出动画
                val outAnimSet = AnimationSet(true).apply {
                    addAnimation(AlphaAnimation(1F, 0F))
                    addAnimation(TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -this@GroupOilViewSwitch.height.toFloat()))
                    setDuration(animDuration)
                }
                inAnimation = inAnimSet
                outAnimation = outAnimSet
                this@GroupOilViewSwitch.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private var adapter: BaseRecyclerAdapter<*>? = null
    /**
     * Holders keyed by child index, so the displayed child maps back to the holder that binds it.
     */
    private val holders = SparseArray<RecyclerHolder>()
    /**
     * Index of the next item to bind, not the item currently shown.
     */
    private var currentPosition = 0

    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            reset()
            if (adapter!!.itemCount > 0) start() else stop()
        }
    }

    /**
     * Two obtainView calls create the two children the switcher swaps between, both with view type
     * 0.
     */
    fun setAdapter(adapter: BaseRecyclerAdapter<*>) {
        Log.e("测试测试", "setAdapter")
        // Detaches the previous adapter so its changes no longer restart this view.
        this.adapter?.let {
            it.unregisterAdapterDataObserver(adapterDataObserver)
        }
        adapter.registerAdapterDataObserver(adapterDataObserver)
        this.adapter = adapter
        obtainView()
        obtainView()
        reset()
        // start posts the task at once, so the first item is bound without waiting 2000 ms.
        if (adapter.itemCount > 0) start()
    }


    //从adapter里获取一个View并设置到自己
    private fun obtainView() {
        adapter!!.createViewHolder(this, 0).run {
            // The key is childCount taken before addView, which equals the index the child
            // receives.
            this@GroupOilViewSwitch.holders.put(this@GroupOilViewSwitch.childCount, this)
            // Without params of its own, the item is sized to full width and wraps its height.
            var layoutParams = this.itemView.layoutParams as FrameLayout.LayoutParams?
            if (layoutParams == null) {
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            this@GroupOilViewSwitch.addView(this.itemView, layoutParams)
        }
    }

    override fun showNext() {
        adapter?.let {
            // super.showNext switches first, so displayedChild already names the incoming child
            // when it is bound.
            super.showNext()
            val holder = holders[displayedChild]
            it.onBindViewHolder(holder, currentPosition)
            //推动到下一页
            currentPosition = (currentPosition + 1) % it.itemCount
        }
    }

    override fun showPrevious() {
        adapter?.let {
            super.showPrevious()
            val holder = holders[displayedChild]
            // currentPosition is one past the item shown, so the one before that is two back.
            it.onBindViewHolder(holder, (currentPosition + 2 * it.itemCount - 2) % it.itemCount)

            // Steps the index back one and wraps 0 to the last item. With 3 items and
            // currentPosition 1, item (1+6-2)%3 = 2 is bound and currentPosition becomes 0.
            currentPosition = if (currentPosition == 0) it.itemCount - 1 else (currentPosition - 1) % it.itemCount
        }
    }

    //启动轮播线程
    private val mtask: Runnable = object : Runnable {
        // Reposts itself after each step, so the loop runs until stop removes it.
        override fun run() {
            //杀死该线程后,重新显示会显示上次的位置
            showNext()
            mhandler.postDelayed(this, 2000)
        }
    }

    private val mhandler = Handler()
    private fun start() {
        // Clearing first keeps repeated starts from queueing two loops.
        stop()
        mhandler.post(mtask)
    }

    private fun stop() {
        mhandler.removeCallbacks(mtask)
    }


    /**
     * Stops the loop and unhooks the observer so the adapter no longer drives this view once it is
     * off screen.
     */
    override fun onDetachedFromWindow() {
        stop()
        Log.e("测试测试", "onDetachedFromWindow")
        adapter?.unregisterAdapterDataObserver(adapterDataObserver)
        super.onDetachedFromWindow()
    }

    /**
     * Drops the observer without detaching the view; the posted loop keeps running.
     */
    fun unregisterObserver() {
        Log.e("测试测试", "onDetachedFromWindow")
        adapter?.unregisterAdapterDataObserver(adapterDataObserver)
    }

}
