/*
 * Inflates every generated view binding with the app theme and fails with one line for each
 * binding that throws. Bindings are found by listing class files in the databinding package on the
 * test classpath; each class's static inflate(LayoutInflater) is then called by reflection.
 */
package com.alvenia.toefl

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import java.io.File
import java.lang.reflect.InvocationTargetException
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    @Test
    fun everyViewBindingInflatesWithTheAppTheme() {
        // Needs the package as a directory on disk; toURI and File fail if the classes sit inside
        // a jar.
        val dir = File(javaClass.classLoader!!.getResource("com/alvenia/toefl/databinding")!!.toURI())
        val names = dir.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }.sorted()
        assertTrue("no binding classes found in $dir", names.isNotEmpty())
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        // Only errors thrown inside inflate are collected; a class lacking that method throws
        // NoSuchMethodException out of the test.
        val failures = names.mapNotNull { name ->
            try {
                Class.forName("com.alvenia.toefl.databinding.$name")
                    .getMethod("inflate", LayoutInflater::class.java)
                    .invoke(null, inflater)
                null
            } catch (e: InvocationTargetException) {
                // Follows causes to the deepest one and appends it after "<-" when it differs from
                // the thrown exception.
                val root = generateSequence(e.targetException) { it.cause }.last()
                "$name: ${e.targetException}" + if (root !== e.targetException) " <- $root" else ""
            }
        }
        assertTrue("${failures.size} of ${names.size} bindings fail:\n" + failures.joinToString("\n"), failures.isEmpty())
    }
}
