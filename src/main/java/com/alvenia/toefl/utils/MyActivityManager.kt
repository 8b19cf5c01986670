/*
 * Keeps one process-wide list of activities, oldest first, reached through instance. Screens join
 * with addActivity and leave with removeAct. The lookup and finish helpers walk that list and
 * match by exact runtime class, and getTopActivity treats the last entry as the top. jumpTo only
 * starts a screen and leaves the list alone.
 */
package com.alvenia.toefl.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/**
 * Desc: 管理Activity
 */
class MyActivityManager {
    var listActivity: MutableList<Activity> = ArrayList()

    companion object {
        val instance: MyActivityManager
            get() = Holder.instance
    }

    /**
     * The manager is built on first access to Holder, so JVM class initialisation creates it
     * lazily and only once.
     */
    private object Holder {
        val instance = MyActivityManager()
    }

    fun getTopActivity(): Activity? {
        // Returns null when nothing is registered.
        return listActivity.lastOrNull()
    }

    fun removeAct(activity: Activity) {
        if (listActivity.contains(activity)) {
            listActivity.remove(activity)
        }
    }

    /**
     * 获取指定activity实例对象
     *
     * @param paramAct
     */
    fun getActivity(paramAct: Class<*>): Activity? {
        var activity: Activity? = null
        for (act in listActivity) {
            // Exact class comparison, so a subclass of paramAct does not match, and the oldest
            // match wins.
            if (act.javaClass == paramAct) {
                activity = act
                break
            }
        }
        return activity
    }

    /**
     * 添加一个activity到管理里
     *
     * @param activity
     */
    fun addActivity(activity: Activity) {
        // Registering the same activity twice leaves one entry.
        if (!listActivity.contains(activity)) {
            listActivity.add(activity)
        }
    }

    /**
     * 结束第一个属于指定类且未在结束中的activity
     *
     * @param paramAct
     */
    fun finishActivity(paramAct: Class<*>) {
        for (act in listActivity) {
            if (act.javaClass == paramAct && act != null && !act.isFinishing) {
                act.finish()
                break
            }
        }
    }

    /**
     * 结束所有activity
     */
    fun finishAllActivity() {
        for (act in listActivity) {
            if (!act.isFinishing) {
                act.finish()
            }
        }
        listActivity.clear()
    }


    /**
     * @param specialAct 结束到指定Activity
     */
    fun finishActivityUtil(specialAct: Class<*>) {
        // If no activity of the target class is registered, the oldest entry starts one and is
        // then finished.
        if (listActivity.isNotEmpty() && getActivity(specialAct) == null) {
            val act = Intent(listActivity[0], specialAct)
            listActivity[0].startActivity(act)
            listActivity[0].finish()
        }
        var i = listActivity.size - 1
        // Walks from the newest entry down, finishing each one until it reaches the target class;
        // if there is none, it finishes every entry down to index 0.
        while (i >= 0 && listActivity[i].javaClass != specialAct) {
            listActivity[i].finish()
            i--
        }
    }


    fun jumpTo(ctx: Context, clazz: Class<*>, flag: Int?) {
        try {
            val intent = Intent()
            intent.setClass(ctx, clazz)
            if (null != flag) {
                // Assigning flags replaces the intent's flags rather than adding to them; a null
                // flag leaves the defaults.
                intent.flags = flag
            }
            // A failed start is caught and dropped, and jumpTo returns nothing either way.
            ctx.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        } catch (e: NullPointerException) {
        }
    }
}
