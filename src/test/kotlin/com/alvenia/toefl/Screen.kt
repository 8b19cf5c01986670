package com.alvenia.toefl

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Drives the running app the way a user would: reads the texts on screen (views and Compose
 * nodes, dialogs included), clicks a text or an id, types into a field, goes back, and follows
 * the activities that a click starts.
 */
class Screen(launch: Intent) {
    /** The open activities, the one shown last; one left behind is paused and stopped, as in the app. */
    private val stack = ArrayList<org.robolectric.android.controller.ActivityController<out Activity>>()

    init {
        // Frames run only as the clock moves (idle), so a screen that animates without end can't
        // keep the looper busy forever.
        ShadowChoreographer.setPaused(true)
        // The animation clock's last time outlives a test; ahead of the new test's clock it would stall scrolls (a tab pager's).
        org.robolectric.util.ReflectionHelpers.getStaticField<ThreadLocal<*>>(android.view.animation.AnimationUtils::class.java, "sAnimationState").remove()
        // Compose's main dispatcher outlives a test too: a dispatch it had posted as a test ended (a screen's countdown
        // tick) went with the looper's queue, and it would wait for it for good, so no Compose screen would update. It posts anew.
        val ui = androidx.compose.ui.platform.AndroidUiDispatcher.Main[kotlin.coroutines.ContinuationInterceptor] as androidx.compose.ui.platform.AndroidUiDispatcher
        listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach { org.robolectric.util.ReflectionHelpers.setField(ui, it, false) }
        ui.dispatch(kotlin.coroutines.EmptyCoroutineContext, Runnable {})
        open(launch)
    }

    val activity: Activity get() = stack.last().get()

    fun open(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // A singleTask screen that is open comes to the front with the intent, and the screens above it close.
        val open = stack.firstOrNull { it.get().javaClass == cls && !it.get().isFinishing }
        if (open != null && open.get().packageManager.getActivityInfo(intent.component!!, 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
            stack.subList(stack.indexOf(open) + 1, stack.size).forEach { it.get().finish() }
            open.newIntent(intent)
            idle()
            return activity
        }
        stack.lastOrNull()?.takeIf { !it.get().isFinishing }?.pause()?.stop()
        stack.add(Robolectric.buildActivity(cls, intent).setup())
        idle()
        return activity
    }

    /** Lets posted work and short delays run, then follows an activity that was started. */
    fun idle(millis: Long = 100) {
        repeat(5) {
            ShadowLooper.idleMainLooper(millis / 5, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(millis / 5)
        }
        ShadowLooper.idleMainLooper()
        // Robolectric draws nothing, so Compose's layout-only changes (a LazyColumn's new items) are applied here.
        roots().flatMap { views(it) }.filterIsInstance<ViewRootForTest>().forEach { @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class) it.measureAndLayoutForTest() }
        ShadowLooper.idleMainLooper()
        val next = shadowOf(activity).nextStartedActivity ?: shadowOf(activity.application).nextStartedActivity
        // Another app's screen is the system's to start, not this app's.
        if (next?.component?.packageName == activity.packageName) open(next)
        val shown = stack.last()
        // A screen that finishes hands its result to the one under it, as the system does.
        stack.zipWithNext().filter { it.second.get().isFinishing }.forEach { (under, over) ->
            try {
                shadowOf(under.get()).receiveResult(over.get().intent, shadowOf(over.get()).resultCode, shadowOf(over.get()).resultIntent)
            } catch (e: NullPointerException) {
                if (e.message?.startsWith("No intent matches") != true) throw e // else it was not started for a result
            }
        }
        stack.removeAll { it.get().isFinishing && it != stack.last() }
        while (stack.size > 1 && activity.isFinishing) stack.removeAt(stack.size - 1)
        // Back on a screen left behind: it comes to the front again.
        if (stack.last() != shown && !activity.isFinishing) {
            stack.last().restart().resume()
            idle(millis)
        }
    }

    private fun roots(): List<View> {
        // The dialogs of the screen shown; a screen left behind keeps its own under the one in front.
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing && ownerOf(it).let { a -> a == null || a == activity } }
            .mapNotNull { it.window?.decorView }
        return listOf(activity.window.decorView) + dialogs
    }

    private fun ownerOf(dialog: android.app.Dialog): Activity? {
        var c: android.content.Context? = dialog.context
        while (c is android.content.ContextWrapper && c !is Activity) c = c.baseContext
        return c as? Activity
    }

    private fun views(v: View, out: MutableList<View> = ArrayList()): List<View> {
        if (v.visibility != View.VISIBLE) return out
        out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i), out)
        return out
    }

    private fun nodes(): List<SemanticsNode> = roots().flatMap { views(it) }.filterIsInstance<ViewRootForTest>()
        .flatMap { root -> root.semanticsOwner.unmergedRootSemanticsNode.let { flatten(it) } }

    private fun flatten(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { flatten(it) }

    private fun nodeText(n: SemanticsNode): String =
        (n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } ?: "") +
            (n.config.getOrNull(SemanticsProperties.EditableText)?.text ?: "")

    /** The texts shown, one per line: views, Compose nodes, then the last toast. */
    fun texts(): List<String> {
        val out = ArrayList<String>()
        for (v in roots().flatMap { views(it) }) {
            if (v is TextView) {
                val t = v.text?.toString().orEmpty().ifEmpty { if (v is EditText) "[${v.hint ?: ""}]" else "" }
                if (t.isNotBlank()) out.add(t)
            }
        }
        nodes().map { nodeText(it) }.filter { it.isNotBlank() }.forEach { out.add(it) }
        // A toast with a view of its own (utilcode's ToastUtils) shows the text of its TextView.
        (ShadowToast.getTextOfLatestToast() ?: ShadowToast.getLatestToast()?.view?.let { v ->
            views(v).filterIsInstance<TextView>().map { it.text }.firstOrNull { it.isNotBlank() }
        })?.let { out.add("toast: $it") }
        return out
    }

    fun print(title: String) {
        println("== $title: ${activity.javaClass.simpleName}")
        texts().forEach { println("  $it") }
    }

    /** Draws the activity's window, and the dialogs shown over it, into a PNG (Robolectric's native graphics). */
    fun savePng(file: File) {
        val root = activity.window.decorView
        if (root.width == 0 || root.height == 0) return
        root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, root.width, root.height)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        for (dialog in roots().drop(1).filter { it.width > 0 && it.height > 0 }) {
            // A dialog dims the screen and sits where its window's gravity puts it.
            canvas.drawColor(0x66000000)
            val gravity = (dialog.layoutParams as? android.view.WindowManager.LayoutParams)?.gravity ?: 0
            val top = when (gravity and android.view.Gravity.VERTICAL_GRAVITY_MASK) {
                android.view.Gravity.TOP -> 0
                android.view.Gravity.BOTTOM -> root.height - dialog.height
                else -> (root.height - dialog.height) / 2
            }
            canvas.save()
            canvas.translate((root.width - dialog.width) / 2f, top.toFloat())
            dialog.draw(canvas)
            canvas.restore()
        }
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun byId(name: String): View? {
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
        return roots().firstNotNullOfOrNull { it.findViewById(id) }
    }

    private fun byText(text: String): View? = roots().flatMap { views(it) }.filterIsInstance<TextView>()
        .let { list -> list.firstOrNull { it.text.toString() == text } ?: list.firstOrNull { it.text.contains(text) } }

    /** Clicks a view by "#id" or by its text, or a Compose node by its text. */
    fun click(target: String) {
        val view = if (target.startsWith("#")) byId(target.substring(1)) else byText(target)
        if (view != null) {
            var v: View = view
            while (!v.isClickable && v.parent is View) v = v.parent as View
            if (v.isClickable || !hostTap(view)) (if (v.isClickable) v else view).performClick()
        } else {
            val node = nodes().firstOrNull { nodeText(it) == target } ?: nodes().firstOrNull { nodeText(it).contains(target) }
                ?: error("nothing shows \"$target\" on ${activity.javaClass.simpleName}: ${texts()}")
            var n: SemanticsNode? = node
            while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
            n!!.config[SemanticsActions.OnClick].action!!.invoke()
        }
        idle()
    }

    /** A view shown by Compose's AndroidView: taps the clickable Compose node around the view it hosts. */
    private fun hostTap(view: View): Boolean {
        var item = view
        while (item.parent is View && (item.parent as View).javaClass.simpleName != "ViewFactoryHolder") item = item.parent as View
        if (item.parent !is View) return false
        val at = IntArray(2).also { item.getLocationInWindow(it) }
        val centre = androidx.compose.ui.geometry.Offset(at[0] + item.width / 2f, at[1] + item.height / 2f)
        val node = nodes().lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInWindow.contains(centre) } ?: return false
        node.config[SemanticsActions.OnClick].action!!.invoke()
        return true
    }

    /** Types into a field found by "#id" or by its hint. */
    fun type(target: String, value: String) {
        val field = (if (target.startsWith("#")) byId(target.substring(1)) else
            roots().flatMap { views(it) }.filterIsInstance<EditText>().firstOrNull { it.hint?.toString() == target }) as EditText?
        if (field != null) field.setText(value) else {
            val node = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            node.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(value))
        }
        idle()
    }

    fun back() {
        activity.onBackPressed()
        idle()
    }

    fun pause(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) idle(200)
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    companion object {
        /** The launcher activity of the manifest, as the home screen would start it. */
        /** With agree, the user agrees to the first-run privacy consent. */
        fun launcher(agree: Boolean = true): Screen {
            val app = org.robolectric.RuntimeEnvironment.getApplication()
            val screen = Screen(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            if (agree && "同意" in screen.texts()) screen.click("同意")
            return screen
        }
    }
}
