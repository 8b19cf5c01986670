/*
 * Gathers top-level helpers that screens share: dp and design-width unit conversion, resource
 * lookup, Glide image loading, toolbar setup, Bundle building for activity starts, ViewPager2 and
 * TabLayout wiring, time formatting, click debouncing and a suspending adapter for Retrofit calls.
 * Many extensions are paired with a @JvmName function that takes the receiver as its first
 * argument, so callers can also use a plain function-call form. The toolbar helpers find their
 * title views by resource id and return the toolbar, so calls can be chained. Both singleClick
 * overloads read and write the same per-view timestamp, lastClickTime, which is stored in the
 * view's tags.
 */
package com.alvenia.toefl.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.alvenia.toefl.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.lzx.starrysky.StarrySky

import java.io.Serializable
import java.lang.reflect.ParameterizedType
import java.util.Formatter
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 单独用于学习Fragment或者Activity特有的拓展函数或者功能型拓展函数
 */

val Float.dp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    )

/**
 * Converts with the system display metrics, not a view's context, and toInt truncates toward zero:
 * 10 at density 2.75 gives 27.5, which becomes 27.
 */
val Int.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

/**
 * The property getter Int.dp, Int.getDp() and getDp(Int) would all compile to a static getDp(int),
 * so each function gets its own JVM name to avoid a signature clash.
 */
@JvmName("getDpOf")
fun Int.getDp() = dp

@JvmName("getDpOfFloat")
fun Float.getDp() = dp

@JvmName("dpOf")
fun getDp(value: Int) = value.dp

@JvmName("dpOfFloat")
fun getDp(value: Float) = value.dp

/**
 * A Double goes through Float, then the result is truncated: 1.5 at density 3 gives 4.5, which
 * becomes 4.
 */
@JvmName("dpOfDouble")
fun getDp(value: Double) = value.toFloat().dp.toInt()

/**
 * A null receiver yields 0. Any other value is returned unchanged.
 */
fun Int?.getOrZero() = this ?: 0

//按375宽的设计稿换算成屏幕像素
val Int.px: Int
    get() = (toFloat() / 375 * Resources.getSystem().displayMetrics.widthPixels).toInt()

/**
 * Divides a pixel count by scaledDensity, so the result is in sp units: 30 at scaledDensity 3
 * gives 10f.
 */
val Int.sp: Float
    get() = toFloat() / Resources.getSystem().displayMetrics.scaledDensity

/**
 * The color is resolved through ContextCompat against this context.
 */
fun Context.loadColor(@ColorRes colorId: Int): Int = ContextCompat.getColor(this, colorId)
/**
 * Nullable because ContextCompat.getDrawable is declared nullable. Callers must handle null.
 */
fun Context.loadDrawable(@DrawableRes drawableId: Int): Drawable? =
    ContextCompat.getDrawable(this, drawableId)

/**
 * Function-call form of Context.loadColor.
 */
@JvmName("loadColorOf")
fun loadColor(context: Context, @ColorRes colorId: Int) = context.loadColor(colorId)

/**
 * Function-call form of Context.loadDrawable.
 */
@JvmName("loadDrawableOf")
fun loadDrawable(context: Context, @DrawableRes drawableId: Int) = context.loadDrawable(drawableId)

/**
 * The stripping is done entirely by MyStringUtil.delHTMLTag.
 */
fun String.delHtml(): String {
    return MyStringUtil.delHTMLTag(this)
}

/**
 * A null argument becomes an empty string before it is passed to delHtml.
 */
@JvmName("delHtmlOf")
fun delHtml(string: String?) = (string ?: "").delHtml()

/**
 * The request is tied to mContext's lifecycle through Glide.with, not to the view's own lifecycle.
 */
fun ImageView.loadImg(mContext: Context, resId: Int) {
    Glide.with(mContext)
        .load(resId)
        .into(this)
}

/**
 * The URL goes to Glide as given, null included.
 */
fun ImageView.loadImg(mContext: Context, imgUrl: String?) {
    Glide.with(mContext)
        .load(imgUrl)
        .into(this)
}

/**
 * Function-call form of ImageView.loadImg with a URL.
 */
@JvmName("loadImgOf")
fun loadImg(view: ImageView, mContext: Context, imgUrl: String?) = view.loadImg(mContext, imgUrl)

/**
 * Only an exact true shows the view. Both false and null give GONE, never INVISIBLE. The receiver
 * is returned so calls can be chained.
 */
fun <T : View> T.setVisible(show: Boolean?): T {
    // The comparison is written as true == show so that a nullable Boolean can be tested without
    // unwrapping it.
    visibility = if (true == show) View.VISIBLE else View.GONE
    return this
}

/**
 * Each call replaces the background with a drawable freshly loaded from the resource. The cast
 * requires that resource to be an AnimationDrawable.
 */
fun View.playDayVocieBlack() {
    background = context.loadDrawable(R.drawable.anim_paly_black)
    (background as AnimationDrawable).run {
        // Stopping before starting makes a repeated call restart the frame animation from its
        // first frame.
        stop()
        start()
    }
}

//初始化swipRefreshLayout
fun SwipeRefreshLayout.init() {
    // Passing the same color three times makes every phase of the refresh spinner use one color.
    setColorSchemeColors(
        context.loadColor(R.color.c_00cccf),
        context.loadColor(R.color.c_00cccf),
        context.loadColor(R.color.c_00cccf)
    )
    setProgressBackgroundColorSchemeColor(Color.WHITE)
    setSize(SwipeRefreshLayout.DEFAULT)
    setDistanceToTriggerSync(100) // 数字代表多少距离生效下拉刷新
}

/**
 * The listener's view is cast back to T. This holds because the listener is only ever set on this
 * receiver. The block's Boolean becomes the consumed flag of the long click.
 */
fun <T : View> T.longClick(block: (T) -> Boolean) {
    setOnLongClickListener {
        block(it as T)
    }
}

/**
 * Extension to get the TAG for classes that extend Any
 *
 * @receiver the object to retrieve the TAG from
 * @return the class name as it is automatically generated
 */
fun <T : Any> T.TAG(): String {
    // Anonymous objects have no simple name, so the !! throws for them.
    return this::class.simpleName!!
}


/**
 * Each call adds another decoration, and RecyclerView adds up the offsets of all decorations, so
 * calling this twice doubles the gap.
 */
fun RecyclerView.itemBottom(bottomInt: Int) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Only the last position gets the bottom gap. With 10 items, only position 9 matches
            // itemCount - 1.
            if (parent.getChildLayoutPosition(view) == state.itemCount - 1) {
                outRect.bottom = bottomInt.dp
            }
        }
    })
}

/**
 * Overrides the overload that receives the item position directly. The default four-argument
 * getItemOffsets calls this one with the view's layout position.
 */
fun RecyclerView.itemTop(top: Int) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
            // No top gap is applied while the RecyclerView has no adapter.
            if (parent.adapter != null) {
                if (itemPosition == 0) {
                    outRect.top = top.dp
                }
            }
        }
    })
}


/**
 * 返回百分比
 */
fun Double?.percentageConversion(): String {
    // Null is passed through, and the result comes from MyStringUtil.
    return MyStringUtil.percentageConversion(this)
}

/**
 * 启动Activity
 */
inline fun <reified T : Activity> Context.mStartActivity(
    pars: Map<String, Any?>? = null,
    flag: Int? = null
) {
    // Being inline and reified, T::class.java is known at each call site. Only
    // ActivityNotFoundException and NullPointerException are swallowed, so in those cases nothing
    // starts and nothing is reported.
    try {
        val intent = Intent(this, T::class.java)
        pars?.let { if (it.isNotEmpty()) it else null }?.toBundle()?.let { intent.putExtras(it) }
        pars?.takeIf { it.isNotEmpty() }?.toBundle()?.let { intent.putExtras(it) }
        // Assigning replaces all intent flags rather than adding to them. To set several flags,
        // the caller must combine them into one value.
        flag?.let { intent.flags = flag }
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
    } catch (e: NullPointerException) {
    }
}

/**
 * An unsupported value throws a plain Exception, which mStartActivity's catch clauses do not
 * cover, so it reaches the caller.
 */
@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.toBundle(): Bundle {
    val bundle = Bundle()
    forEach { (s, any) ->
        run {
            // Branches are tried from top to bottom, so a String is stored with putString before
            // the CharSequence branch is reached. Parcelable values are matched before any
            // Serializable check.
            when (any) {
                // A null value still creates the key, holding null, through putSerializable.
                null -> bundle.putSerializable(s, any)
                is Boolean -> bundle.putBoolean(s, any)
                is Byte -> bundle.putByte(s, any)
                is Char -> bundle.putChar(s, any)
                is Short -> bundle.putShort(s, any)
                is Int -> bundle.putInt(s, any)
                is Long -> bundle.putLong(s, any)
                is Float -> bundle.putFloat(s, any)
                is Double -> bundle.putDouble(s, any)
                is String -> bundle.putString(s, any)
                is CharSequence -> bundle.putCharSequence(s, any)
                is Parcelable -> bundle.putParcelable(s, any)
                is BooleanArray -> bundle.putBooleanArray(s, any)
                is ByteArray -> bundle.putByteArray(s, any)
                is CharArray -> bundle.putCharArray(s, any)
                is DoubleArray -> bundle.putDoubleArray(s, any)
                is FloatArray -> bundle.putFloatArray(s, any)
                is IntArray -> bundle.putIntArray(s, any)
                is LongArray -> bundle.putLongArray(s, any)
                is Collection<*> -> if (any.toList().isNotEmpty()) {
                    // The first element alone picks the list type, and the elements are copied
                    // into an ArrayList. Other element types put the collection as Serializable
                    // when it is one; empty collections are skipped without error.
                    when (any.toList()[0]) {
                        is String -> bundle.putStringArrayList(s, ArrayList(any as Collection<String?>))
                        is Int -> bundle.putIntegerArrayList(s, ArrayList(any as Collection<Int?>))
                        is Parcelable -> bundle.putParcelableArrayList(s, ArrayList(any as Collection<Parcelable?>))
                        is CharSequence -> bundle.putCharSequenceArrayList(
                            s,
                            ArrayList(any as Collection<CharSequence?>)
                        )
                        else -> if (any is Serializable) bundle.putSerializable(s, any)
                    }
                }
                is Array<*> -> when {
                    // Parcelable arrays are tested first, so an array whose component type is
                    // Parcelable never reaches the checks below.
                    any.isArrayOf<Parcelable>() -> bundle.putParcelableArray(s, any as Array<out Parcelable>)
                    any.isArrayOf<CharSequence>() -> bundle.putCharSequenceArray(s, any as Array<out CharSequence>)
                    any.isArrayOf<String>() -> bundle.putStringArray(s, any as Array<out String>)
                    else -> throw Exception("Unsupported bundle component (${any.javaClass})")
                }
                is ShortArray -> bundle.putShortArray(s, any)
                is Serializable -> bundle.putSerializable(s, any)
                is Bundle -> bundle.putBundle(s, any)
                else -> throw Exception("Unsupported bundle component (${any.javaClass})")
            }
        }
    }
    return bundle
}

//建立防止快速点击的屏障
var <T : View> T.lastClickTime: Long
    set(value) = setTag(1766613352, value)
    get() = getTag(1766613352) as? Long ?: 0

/**
 * Created once by the first loadCircleImg call, using that call's context, and then reused by
 * every later call in the process, whatever context those calls pass.
 */
var mGlideCircleWithBorder: GlideCircleWithBorder? = null

/**
 * Nothing is loaded while the view is not VISIBLE, so an INVISIBLE or GONE view keeps its current
 * image.
 */
fun ImageView.loadCircleImg(mContext: Context, imgUrl: String) {
    if (mGlideCircleWithBorder == null) {
        mGlideCircleWithBorder =
            GlideCircleWithBorder(mContext, 1, mContext.getColor(R.color.white))
    }
    if (this.visibility == View.VISIBLE) {
        // Inside run, diskCacheStrategy and the following calls are made on the new
        // RequestOptions. The chained result is what gets applied.
        RequestOptions().run {
            Glide.with(mContext)
                .load(imgUrl)
                .apply(
                    diskCacheStrategy(DiskCacheStrategy.ALL)
                        .circleCrop()
                        .transform(mGlideCircleWithBorder)
                        .dontAnimate()
                ).into(this@loadCircleImg)
        }
    }
}

/**
 * Function-call form of ImageView.loadCircleImg.
 */
@JvmName("loadCircleImgOf")
fun loadCircleImg(view: ImageView, mContext: Context, imgUrl: String) = view.loadCircleImg(mContext, imgUrl)

/**
 * Function-call form of ImageView.loadImgRoundedCorners.
 */
@JvmName("loadImgRoundedCornersOf")
fun loadImgRoundedCorners(view: ImageView, mContext: Context, imgUrl: String?, mCorners: Int) =
    view.loadImgRoundedCorners(mContext, imgUrl, mCorners)

// 圆角
fun ImageView.loadImgRoundedCorners(mContext: Context, imgUrl: String?, mCorners: Int) {
    // A null or empty URL starts no request, so the view keeps what it showed before. mCorners is
    // a radius in pixels.
    if (!TextUtils.isEmpty(imgUrl)) {
        RequestOptions
            .bitmapTransform(RoundedCorners(mCorners))
            .let {
                Glide.with(mContext)
                    .load(imgUrl)
                    .apply(it)
                    .into(this)
            }
    }
}

/**
 * Grows the tappable area by expendSize pixels on each side: a 40x40 hit rect with 10 becomes
 * 60x60. The view's parent must be a View, or the cast throws.
 */
fun expendTouchArea(view: View?, expendSize: Int) {
    if (view == null) return
    val parent = view.parent as View
    // Posting defers the work until after layout, when getHitRect returns the view's real
    // position.
    parent.post {
        val rect = Rect()
        view.getHitRect(rect)// 此view的可视区域
        rect.left -= expendSize
        rect.top -= expendSize
        rect.right += expendSize
        rect.bottom += expendSize
        // A parent holds only one TouchDelegate, so among sibling views that share a parent, the
        // last call wins.
        parent.touchDelegate = TouchDelegate(rect, view)// 设置parent的touch区域为child的vis扩展
    }
}

/**
 * Receiver form of expendTouchArea.
 */
@JvmName("expendTouchAreaOf")
fun View.expendTouchArea(expendSize: Int) = expendTouchArea(this, expendSize)

/**
 * Inflated with a fresh, empty theme from newTheme(), so attributes from the activity's theme are
 * not applied.
 */
fun Context.getMyDrawable(@DrawableRes drawableId: Int): Drawable? =
    ResourcesCompat.getDrawable(this.resources, drawableId, this.resources.newTheme())

/**
 * Tints the loaded drawable in place with the color list and returns that same drawable.
 */
fun Context.getColorDrawable(@DrawableRes drawableId: Int, @ColorRes colorId: Int): Drawable {
    val myDrawable = getMyDrawable(drawableId)!!
    return myDrawable.apply {
        DrawableCompat.setTintList(myDrawable, getColorList(colorId))
    }
}

/**
 * Resolved against a new, empty theme, as in getMyDrawable.
 */
fun Context.getColorList(@ColorRes colorId: Int): ColorStateList =
    this.resources.getColorStateList(colorId, this.resources.newTheme())

fun showSoftKeyboard(activity: Activity?) {
    if (activity == null) return
    val manager: InputMethodManager =
        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The keyboard is shown only while the input manager reports active.
    if (manager.isActive) {
        // The currently focused view is the target for the keyboard.
        val view: View? = activity.currentFocus
        if (view != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            // With no focused view, toggleSoftInput flips the keyboard's current state instead of
            // targeting a view.
            manager.toggleSoftInput(
                InputMethodManager.SHOW_IMPLICIT,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }
}

//隐藏键盘
fun hideSoftKeyboard(activity: Activity?) {
    // Nothing is hidden when no view in the activity has focus, because the window token comes
    // from the focused view.
    if (activity == null) return
    val view: View? = activity.currentFocus
    if (view != null) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            view.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }
}

//初始化Toolbar
fun Toolbar.initBar(onBack: (Toolbar) -> Unit): Toolbar {
    // The background is always black, whatever the caller wants. Use initBarBgColor afterwards to
    // change it.
    this.setBackgroundColor(resources.getColor(R.color.black))
    this.setNavigationIcon(R.mipmap.back_white)
    this.setNavigationOnClickListener {
        onBack(this)
    }
    return this
}

/**
 * Sets the toolbar background to the given color resource.
 */
fun Toolbar.initBarBgColor(@ColorRes bgColorId: Int): Toolbar {
    this.setBackgroundColor(resources.getColor(bgColorId))
    return this
}

/**
 * Requires the toolbar's layout to contain llToobarBack. The back callback receives the toolbar,
 * not the clicked layout.
 */
fun Toolbar.initCustomBar(onBack: (Toolbar) -> Unit): Toolbar {
    this.findViewById<LinearLayout>(R.id.llToobarBack).click {
        onBack(this)
    }
    return this
}

// The forms of the screens that pass the toolbar as an argument:
// initCenterTitle(initRightTitle(initCustomBar(toolbar) { ... }, ""), "title").
@JvmName("initCustomBarOf") fun initCustomBar(toolbar: Toolbar, onBackPressed: (Toolbar) -> Unit) = toolbar.initCustomBar(onBackPressed)
/**
 * Function-call form that lets toolbar setup calls be nested as in the example above.
 */
@JvmName("initRightTitleOf") fun initRightTitle(toolbar: Toolbar, cTitle: String) = toolbar.initRightTitle(cTitle)
@JvmName("initCenterTitleOf") fun initCenterTitle(toolbar: Toolbar, cTitle: String) = toolbar.initCenterTitle(cTitle)

/**
 * Declared infix, so callers can write view click { }. The cast is the same as in longClick.
 */
infix fun <T : View> T.click(block: (T) -> Unit) {
    setOnClickListener {
        block(it as T)
    }
}

/**
 * Like initBar, but with a caller-chosen navigation icon and without changing the background.
 */
fun Toolbar.initBarBackImg(onBack: (Toolbar) -> Unit, backImg: Int): Toolbar {
    this.setNavigationIcon(backImg)
    this.setNavigationOnClickListener {
        onBack(this)
    }
    return this
}


/**
 * Sets a black background and a plain toolbar title, which defaults to an empty string.
 */
fun Toolbar.init(titleStr: String = ""): Toolbar {
    this.setBackgroundColor(resources.getColor(R.color.black))
    this.title = titleStr
    return this
}

/**
 * The play list is cleared first, so only this URL is queued when playback starts.
 */
fun String.playAudio() {
    StarrySky.with().clearPlayList()
    StarrySky.with().playMusicByUrl(this)
}

//修改ToolBar中间标题
fun Toolbar.initCenterTitle(cTitle: String): Toolbar {
    // Requires a TextView with id toolbar_title inside the toolbar.
    this.findViewById<TextView>(R.id.toolbar_title).text = cTitle
    return this
}

/**
 * 修改ToolBar右侧标题颜色
 */
fun Toolbar.initRightTitleColor(@ColorRes pColorId: Int): Toolbar {
    // Requires a TextView with id toolbar_right inside the toolbar.
    this.findViewById<TextView>(R.id.toolbar_right).setTextColor(resources.getColor(pColorId))
    return this
}

/**
 * 修改ToolBar右侧标题
 */
fun Toolbar.initRightTitle(@StringRes strId: Int): Toolbar {
    // Resolves the string resource, then delegates to the String overload.
    val cTitle = resources.getString(strId)
    return initRightTitle(cTitle)
}


//修改ToolBar右侧标题
fun Toolbar.initRightTitle(cTitle: String): Toolbar {
    this.findViewById<TextView>(R.id.toolbar_right).text = cTitle
    return this
}

/**
 * 修改ToolBar右侧标题点击事件
 */
fun Toolbar.setRightTitleClick(action: () -> Unit): Toolbar {
    // setOnClickListener replaces any earlier listener on toolbar_right, so only the last action
    // set here runs.
    this.findViewById<TextView>(R.id.toolbar_right).click {
        action()
    }
    return this
}

/**
 * 修改ToolBar中间标题颜色
 */
fun Toolbar.initCenterTitleColor(@ColorRes pColorId: Int): Toolbar {
    // Requires a TextView with id toolbar_title inside the toolbar.
    this.findViewById<TextView>(R.id.toolbar_title).setTextColor(resources.getColor(pColorId))
    return this
}

/**
 * 修改ToolBar中间标题
 */
fun Toolbar.initCenterTitle(@StringRes strId: Int): Toolbar {
    // Resolves the string resource, then delegates to the String overload.
    val cTitle = resources.getString(strId)
    return initCenterTitle(cTitle)
}

/**
 * A null receiver yields false.
 */
val Boolean?.orFalse: Boolean
    get() = this ?: false

@JvmName("getOrFalseOf")
fun getOrFalse(value: Boolean?) = value.orFalse


/**
 *@function：匹配视频、音频播放时间
 */
fun Long.formatAudioTime(): String {
    // Minutes are total minutes and are not wrapped at 60, and seconds are what remains. 125000 ms
    // gives "02:05", and 3725000 ms gives "62:05". Zero and negative values give "00:00".
    return if (this > 0L) String.format(
        "%02d:%02d",
        TimeUnit.MILLISECONDS.toMinutes(this),
        TimeUnit.MILLISECONDS.toSeconds(this) - TimeUnit.MINUTES.toSeconds(
            TimeUnit.MILLISECONDS.toMinutes(this)
        )
    ) else "00:00"
}

@JvmName("formatAudioTimeOf")
fun formatAudioTime(time: Long) = time.formatAudioTime()

/**
 *@function：匹配听力名言音频播放时间
 */
fun Long.formatQuotesAudioTime(): String {
    // The formatting is done entirely by TimeUtils.formatQuotesAudioTime.
    return TimeUtils.formatQuotesAudioTime(this)
}

// The call forms click(view) { } and formatQuotesAudioTime(millis) that some screens use.
@JvmName("clickOf") fun <T : View> click(view: T, block: (T) -> Unit) = view.click(block)
/**
 * Function-call form of Long.formatQuotesAudioTime.
 */
@JvmName("formatQuotesAudioTimeOf") fun formatQuotesAudioTime(millis: Long) = millis.formatQuotesAudioTime()

/**
 * Reads the first type argument of obj's direct superclass: for a class extending Base<HomeVm, X>,
 * it returns HomeVm. If the direct superclass is not parameterized, the cast throws
 * ClassCastException.
 */
inline fun <reified VM : ViewModel> getVmClazz(obj: Any): Class<VM> {
    return ((obj.javaClass
        .genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>)
}

/**
 * get Target text
 */
inline fun TextView.text_(): String {
    // Returns the TextView's current text as a String.
    return this.text.toString()
}

/**
 * get Target text
 */
inline fun EditText.text_(): String {
    // Returns the EditText's current text as a String.
    return this.text.toString()
}

/**
 * The receiver is in milliseconds. Minutes wrap at 60 and hours are dropped, so 3725000 gives
 * "02:05". Compare formatAudioTime, which would give "62:05".
 */
fun Int.stringForTime(): String {
    val totalSeconds: Int = this / 1000
    val seconds = totalSeconds % 60
    val minutes = totalSeconds / 60 % 60
    val mFormatter = Formatter()
    return mFormatter.format("%02d:%02d", minutes, seconds).toString()
}

/**
 * Color.parseColor throws IllegalArgumentException for strings it cannot parse.
 */
fun TextView.setColor(string: String) {
    setTextColor(Color.parseColor(string))
}

@JvmName("setColorOf")
fun setColor(view: TextView, string: String) = view.setColor(string)

/**
 * Suspends until Retrofit calls back. A failed Call cannot be enqueued twice, since Retrofit
 * throws IllegalStateException if the Call was already executed.
 */
suspend fun <T> Call<T>.await(): T {
    return suspendCoroutine { continuation ->
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                // Retrofit gives a null body for non-2xx responses and for empty bodies. Both
                // surface here as a RuntimeException, not as a return value.
                if (body != null) {
                    continuation.resume(body)
                } else {
                    continuation.resumeWithException(RuntimeException("response body is null"))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Network and conversion failures are rethrown to the suspended caller unchanged.
                continuation.resumeWithException(t)
            }

        })
    }
}

/**
 * Both sizes default to WRAP_CONTENT. The receiver is returned so calls can be chained.
 */
fun <V : View> V.modifySize(width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
                            height: Int = ViewGroup.LayoutParams.WRAP_CONTENT): V {
    val p = layoutParams
    // Existing layout params are changed in place, which keeps their parent-specific type. A view
    // without params gets plain ViewGroup.LayoutParams.
    if (p != null) {
        p.width = width
        p.height = height
        post {
            invalidate()
        }
    } else {
        layoutParams = ViewGroup.LayoutParams(width, height)
    }
    return this
}

/**
 * Does nothing for a null view. Otherwise the background becomes a new GradientDrawable filled
 * with the color, with corners rounded by radius pixels.
 */
fun View?.myBackground(colorString: String, radius: Float) {
    if (this == null) return
    background = GradientDrawable().apply {
        setColor(colorString.parseColor())
        cornerRadius = radius
    }
}

/**
 * Function-call form of View.myBackground.
 */
@JvmName("myBackgroundOf")
fun myBackground(view: View?, colorString: String, radius: Float) = view.myBackground(colorString, radius)

/**
 * Does nothing for a null view. Otherwise it removes the background.
 */
fun View?.clearBackground() {
    if (this == null) return
    background = null
}

/**
 * A null string gives white. A string that cannot be parsed throws IllegalArgumentException from
 * Color.parseColor.
 */
fun String?.parseColor(): Int {
    return Color.parseColor(if (this == null) "#ffffff" else this)
}

/**
 * Only page selection is forwarded. The returned callback lets the caller unregister it later.
 */
fun ViewPager2.doOnPageChange(action: (Int) -> Unit): ViewPager2.OnPageChangeCallback {
    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            action(position)
        }
    }
    registerOnPageChangeCallback(pageChangeCallback)
    return pageChangeCallback
}

/**
 * Returns null for a null or empty list and for an index out of range: with 3 items, index 3 gives
 * null. A stored null element looks the same as a miss.
 */
fun <T : List<K>, K> T?.safeGet(position: Int): K? {
    if (this.isNullOrEmpty()) return null
    return if (position in 0..this.lastIndex) {
        this[position]
    } else null
}

/**
 * An index out of range is ignored. Exceptions from the write, such as from a read-only list, are
 * swallowed.
 */
fun <T : MutableList<K>, K> T?.safeSet(position: Int, value: K) {
    if (this == null) return
    if (position in 0..this.lastIndex) {
        try {
            this[position] = value
        } catch (e: Exception) {
        }
    }
}

/**
 * Switches off the overscroll glow on the inner RecyclerView. Failures are ignored.
 */
fun ViewPager2?.hideFadingEdge() {
    if (this == null) return
    try {
        this.getRecyclerView()?.overScrollMode = View.OVER_SCROLL_NEVER
    } catch (e: Exception) {
    }
}

/**
 * Takes the first child of the ViewPager2 as its RecyclerView. It returns null when that child is
 * of another type.
 */
fun ViewPager2?.getRecyclerView(): RecyclerView? {
    if (this == null) return null
    return try {
        this.getChildAt(0) as? RecyclerView
    } catch (e: Exception) {
        null
    }
}

/**
 * Swiping is disabled unless userInputEnabled is passed as true. The adapter is set before the
 * page limit is computed from its item count.
 */
fun ViewPager2?.adapter(adapter: RecyclerView.Adapter<*>,
                        orientation: Int = ViewPager2.ORIENTATION_HORIZONTAL,
                        userInputEnabled: Boolean = false,
                        pageLimit: Boolean = true
) {
    if (this == null) return
    this.hideFadingEdge()
    this.adapter = adapter
    this.orientation = orientation
    if (pageLimit) {
        // offscreenPageLimit only accepts -1 or a value of 1 or more, so with pageLimit true 0
        // items give -1, the default, and one item, which would give 0, also uses the default.
        // The count is read once, here, and keeps every page alive.
        this.offscreenPageLimit = (adapter.itemCount - 1).let {
            // With 2 items the limit is 1, and with 5 items it is 4.
            if (it == 0) ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT else it
        }
    }
    this.isUserInputEnabled = userInputEnabled
}

/**
 * ViewPager2 clamps the target to the adapter's range, so on the last page the pager stays put.
 * The empty-adapter check avoids clamping to -1.
 */
fun ViewPager2?.nextPage(isSmooth: Boolean = true) {
    if (this == null) return
    if (this.adapter == null) return
    if (this.adapter!!.itemCount == 0) return
    setCurrentItem(this.currentItem + 1, isSmooth)
    // An error-level log line is written on every call.
    Logger.e("fgs-->fgViewPager2?.nextPage")
}

/**
 * On the first page the target -1 is clamped to 0, so the pager stays put.
 */
fun ViewPager2?.prevPage(isSmooth: Boolean = true) {
    if (this == null) return
    if (this.adapter == null) return
    if (this.adapter!!.itemCount == 0) return
    setCurrentItem(this.currentItem - 1, isSmooth)
}

// 将内部RecyclerView的mTouchSlop放大三倍，降低滑动灵敏度
fun ViewPager2?.reduceSensitivity() {
    // A null pager or a missing field makes the set throw, and the exception is caught. A slop of
    // 8 becomes 24, and calling this twice multiplies the slop by 9.
    try {
        val mRecyclerView = this.getRecyclerView()
        val mTouchSlop = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        mTouchSlop.isAccessible = true
        mTouchSlop.set(mRecyclerView, (mTouchSlop.get(mRecyclerView) as? Int).getOrZero() * 3)
    } catch (e: Exception) {
    }
}

/**
 * The mediator is attached immediately and returned so the caller can detach it. With the default
 * strategy, tabs get no text.
 */
fun ViewPager2?.bind(tab: TabLayout?, listener: TabLayoutMediator.TabConfigurationStrategy = TabLayoutMediator.TabConfigurationStrategy { _, _ -> }): TabLayoutMediator? {
    if (tab == null) return null
    if (this == null) return null
    // The true argument turns on autoRefresh, so tabs are rebuilt when the adapter's data changes.
    val ins = TabLayoutMediator(tab, this, true, listener)
    ins.attach()
    return ins
}

/**
 * The same pairing as ViewPager2.bind, but called from the TabLayout side. The three-argument
 * constructor also refreshes tabs automatically.
 */
fun TabLayout?.bind(vp: ViewPager2?, listener: TabLayoutMediator.TabConfigurationStrategy = TabLayoutMediator.TabConfigurationStrategy { _, _ -> }): TabLayoutMediator? {
    if (this == null) return null
    if (vp == null) return null
    val ins = TabLayoutMediator(this, vp, listener)
    ins.attach()
    return ins
}

/**
 * 嵌套在ViewPager2的RecyclerView开启预取功能
 * 防止滑动卡顿导致上下屏切换不出来
 */
fun ViewPager2?.mItemPrefetchEnabled(mEnabled: Boolean = true) {
    ((this?.getChildAt(0)) as RecyclerView).layoutManager?.isItemPrefetchEnabled = mEnabled
}

/**
 * @description logD
 */
fun Any?.logD() = Log.d("--------日志--------", this.toString())

/**
 * @description 显示带有Html格式的文本
 *
 * **/
fun TextView.htmlText(string: String) {
    // Parses the string as HTML in compact mode, which puts less spacing between block elements.
    text = HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_COMPACT)
}

/**
 * A null string is shown as empty text.
 */
@JvmName("htmlTextOf")
fun htmlText(view: TextView, string: String?) = view.htmlText(string ?: "")

/**
 * @description 属性代理，主要是减少模板代码
 * **/
fun <T> Fragment.lazyArgument(key: String): Lazy<T> = lazy {
    (arguments?.get(key) as T)
}

/**
 * The cast to T is unchecked, so as? returns null only for a null value. The default is used only
 * when there are no arguments, the key is missing or the value is null.
 */
fun <T> Fragment.lazyArgument(key: String, defaultValue: T): Lazy<T> = lazy {
    arguments?.get(key) as? T ?: defaultValue
}

/**
 * Parses with T's raw class, so type arguments such as List<Item> are not kept.
 */
inline fun <reified T> Gson.fromJson(json: String?): T = Gson().fromJson(json, T::class.java)

fun TextView.imgSpan(str:String){
    text = HtmlCompat.fromHtml(
        str.replace("http:","https:").replace("https://file","http://file"),
        HtmlCompat.FROM_HTML_MODE_COMPACT,
        HtmlImage(this),
        DetailTagHandler(context)
    )
    // The link movement method makes links in the spanned text respond to taps.
    movementMethod = LinkMovementMethod.getInstance()
}
/**
 * The interaction source is remembered across recompositions, and indication null means the click
 * shows no ripple.
 */
@Composable
fun Modifier.clickableNoRipple(onClick: () -> Unit): Modifier =
    this.then(
        Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null, onClick = onClick
        )
    )
/**
 * Clicks closer together than intervalMs after an accepted click are dropped. The first click
 * always passes, because the stored time starts at 0.
 */
@Composable
fun Modifier.clickableNoRippleDebounce(intervalMs: Long = 800L, onClick: () -> Unit): Modifier {
    // The last accepted click time is remembered state, so it survives recompositions.
    val lastClickTime = remember { mutableStateOf(0L) }
    val source = remember { MutableInteractionSource() }

    // The debounced lambda is rebuilt only when intervalMs or onClick changes. It keeps reading
    // the same remembered timestamp.
    val onClickDebounced: () -> Unit = remember(intervalMs, onClick) {
        {
            val now = System.currentTimeMillis()
            // With intervalMs 800 and an accepted click at 1000, a click at 1500 is dropped and
            // one at 1800 is accepted.
            if (now - lastClickTime.value >= intervalMs) {
                lastClickTime.value = now
                onClick()
            }
        }
    }

    return this.then(
        Modifier.clickable(
            interactionSource = source,
            indication = null, // 无涟漪
            onClick = onClickDebounced
        )
    )
}
/**
 * Checkable views skip the time check, so every tap still reaches the block. With time 800, after
 * a run at t, a tap at t+500 is ignored and a tap at t+900 runs.
 */
fun <T : View> T.singleClick(time: Long = 800, block: (T) -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTime = System.currentTimeMillis()
            // The test is strictly greater than, so a tap exactly time ms later is dropped. The
            // Compose version accepts that case with greater than or equal.
            if (currentTime - lastClickTime > time || this@singleClick is Checkable) {
                lastClickTime = currentTime
                block(this@singleClick)
            }
        }
    })
}
/**
 * Same rule as the other overload, but with a 1000 ms default. The listener receives the receiver
 * view, and the timestamp is shared with the other overload on that view.
 */
fun <T : View> T.singleClick(onClickListener: View.OnClickListener, time: Long = 1000L) {
    setOnClickListener { view ->
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > time || this is Checkable) {
            lastClickTime = currentTime
            onClickListener.onClick(this)
        }
    }
}
