/*
 * Custom view that draws concentric rings spreading from its centre and schedules its next frame
 * from each draw. Every onDraw calls stir, which adds a ring when the newest one has moved one
 * interval out, grows all rings by the step, fades older ones and drops the oldest once its radius
 * passes the end width. onLayout sets the centre and the limit radius that scales widths, and the
 * setters change shared fields that stir reads on the next frame; setWaveInfo and setFillAllView
 * clear the rings so they restart.
 */
package com.melvilia.miaokanvideo.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt

import com.blankj.utilcode.util.SizeUtils

class WaterRippleView : View {
    private val rippleColor: Int = Color.BLUE
    /**圆心 */
    private var mViewCenterX = 0f
    private var mViewCenterY = 0f
    /** 最大圆波半径  */
    private var mMaxWaveAreaRadius = 0f

    /** 圆波起始宽度  */
    private var mWaveStartWidth = 0f
    /** 圆波终止宽度  */
    private var mWaveEndWidth = 0f

    /****************************** 圆波 ================================================  */
    private val mWavePaint: Paint = Paint()

    /** 圆波颜色  */
    private var mWaveColor = 0

    /** 两圆波之间间隔距离  */
    private var mWaveIntervalSize = 0f

    /** 圆波每次向外移动距离   */
    private var mStirStep = 0f

    /** 是否填充 画满控件 */
    private var mFillAllView = false

    /** 填充内圈圆波的形状 画笔 */
    private val mWaveCenterShapePaint: Paint = Paint()

    /** 填充内圈圆波的形状半径大小  */
    private var mFillWaveSourceShapeRadius = 0f

    private val mWaves: MutableList<Wave> = ArrayList()
    private var mWidth = 0
    private var mLastRmoveWave: Wave? = null

    /**
     * The centre shape paint is a stroke, so the source shape is drawn as a ring outline, not a
     * filled disc.
     */
    constructor(context: Context?) : super(context) {
        mWaveCenterShapePaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
        }
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mWaveCenterShapePaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
        }
        init()
    }

    private fun init() {
        // setWaveInfo sets a step of 1 and a start width of 2 px; the next lines then overwrite
        // the interval to 20dp and the end width to 100dp, and set a 2dp stroke.
        setWaveInfo(2f, 1f, 2f, 15f, rippleColor)
        mWaveIntervalSize = SizeUtils.dp2px(20f).toFloat()
        mWidth = SizeUtils.dp2px(2f)
        mWaveEndWidth = SizeUtils.dp2px(100f).toFloat()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        mViewCenterX = width / 2f
        mViewCenterY = (height / 2f)
        // Example: a 200x100 view has its centre at (100, 50); filling gives the half-diagonal
        // sqrt(100²+50²) ≈ 111.8, otherwise the smaller half-side, 50.
        val maxRadius: Float = if (mFillAllView) {
            Math.sqrt((mViewCenterX * mViewCenterX  + mViewCenterY * mViewCenterY).toDouble()).toFloat()
        } else {
            mViewCenterX.coerceAtMost(mViewCenterY)
        }
        // Waves restart only when the limit radius actually changes, so a layout pass at the same
        // size keeps the animation running.
        if (mMaxWaveAreaRadius != maxRadius) {
            mMaxWaveAreaRadius = maxRadius
            resetWave()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        stir()
        for (wave in mWaves) {
            mWavePaint.apply {
                style = Paint.Style.STROKE
                color = wave.color
                strokeWidth = mWidth.toFloat()
                alpha = wave.alpha
            }
            canvas.drawCircle(mViewCenterX, mViewCenterY, wave.radius, mWavePaint)
        }
        if (mFillWaveSourceShapeRadius > 0) {
            canvas.drawCircle(
                mViewCenterX,
                mViewCenterY,
                mFillWaveSourceShapeRadius,
                mWaveCenterShapePaint
            )
        }
        // Scheduling the next frame from onDraw keeps the animation going while the view draws;
        // FPS is used as a delay of 25 ms, not as a frame count.
        postInvalidateDelayed(FPS.toLong())
    }

    private fun stir() {
        // 添加第一个波心 ，最外层 N 个波心波浪后开始释放
        val firstWave =
            if (mWaves.isEmpty()) null else (mWaves[0] as Wave)
        // A new ring enters at index 0 when the list is empty or the newest ring has moved
        // mWaveIntervalSize out, which keeps rings that far apart; with 1px steps and a 20dp
        // interval, that takes dp2px(20) frames.
        if (firstWave == null
            || firstWave.radius >= mWaveIntervalSize
        ) {
            var w = mLastRmoveWave
            if (w != null) {
                mLastRmoveWave = null
                w.reset()
            } else {
                w = Wave()
            }
            mWaves.add(0, w)
        }
        val waveRadiusIncrementWidthSize = mWaveEndWidth - mWaveStartWidth
        var i = 0
        val size = mWaves.size
        while (i < size) {
            val w = mWaves[i]
            // Width eases from the start width to the end width as the radius nears the layout
            // limit, and is clamped at the limit; a fraction of 0.5 gives the halfway width.
            var fraction = w.radius / mMaxWaveAreaRadius
            if (fraction > 1f) {
                fraction = 1f
            }
            w.width = mWaveStartWidth + fraction * waveRadiusIncrementWidthSize
            w.radius += mStirStep
            val fromColor = mWaveColor
            // Each frame applies the current color given to setWaveColor, so drawn waves follow
            // it.
            w.color = fromColor
            // Alpha falls by position: the newest ring gets 255, then 127, 85 and 63, so the older
            // outer rings fade.
            w.alpha = 255 / ++i
        }
        // 最后一个波心 完全画出后移除
        val lastWave = mWaves[mWaves.size - 1]
        // The list is never empty here, because a ring was added above when it was empty; only one
        // ring is removed per frame.
        if (lastWave.radius > mWaveEndWidth) {
            mWaves.removeAt(mWaves.size - 1)
        }
    }

    /**
     * 是否填充 全部控件
     *
     */
    fun setFillAllView(fillAllView: Boolean) {
        mFillAllView = fillAllView
        resetWave()
    }

    /**
     * 重置波心
     */
    fun resetWave() {
        mWaves.clear()
        postInvalidate()
    }

    /**
     * 是否设置波心源头形状圆大小， 主要填充控件内容大小
     *
     */
    fun setFillWaveSourceShapeRadius(radius: Float) {
        mFillWaveSourceShapeRadius = radius
    }

    /**
     * 设置波心信息<br></br>
     * , 必须波心完全停止之后执行
     *
     * @param intervalSize    波心间隔
     * @param stireStep       波浪松动 步进系数 正数，越大波浪移动越快
     * @param startWidth      波心条子 初始大小
     * @param endWidth        波心条子 结束值 如果比初始值大，就是宽 波心，如果是比初始值小，就是细波心
     * @param color           波心颜色
     */
    fun setWaveInfo(
        intervalSize: Float,
        stireStep: Float,
        startWidth: Float,
        endWidth: Float,
        @ColorInt color: Int
    ) {
        mWaveIntervalSize = intervalSize
        mStirStep = stireStep
        mWaveStartWidth = startWidth
        mWaveEndWidth = endWidth
        setWaveColor(color)
        resetWave()
    }

    /**
     * 设置波心颜色
     *
     * @param color
     */
    fun setWaveColor(@ColorInt color: Int) {
        mWaveColor = color
        mWaveCenterShapePaint.color = color
    }

    /**
     * 波心 细胞
     *
     */
    inner class Wave {
        // 半径
        var radius = 0f
        // 宽度
        var width = 0f

        // 颜色
        var color = 0
        var alpha = 0

        init {
            reset()
        }

        constructor() {}

        /**
         * Because Wave is an inner class, it reads the view's current start width and colour, so a
         * reused or new ring starts from the latest settings at radius 0.
         */
        fun reset() {
            radius = 0f
            width = mWaveStartWidth
            color = mWaveColor
        }

        override fun toString(): String {
            return "Wave [radius=$radius, width=$width, color=$color]"
        }
    }

    companion object {
        private const val FPS = 25
    }
}
