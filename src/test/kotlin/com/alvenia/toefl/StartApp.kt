package com.alvenia.toefl

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see the README): runs the app from its launcher against the server
 * stand-in, prints the screen, then follows the steps file given by -Dsteps=FILE, printing the
 * screen after each step. Steps, one a line: click TEXT|#id, type #id|HINT TEXT, back, wait MS,
 * open CLASS [KEY=VALUE ...] (starts an activity with string extras, as the host's `am start` does;
 * KEY:int=N puts an int, KEY:BEAN_CLASS=JSON a Parcelable or Serializable bean made from JSON).
 * It runs on a phone-sized screen at a phone's density (xxhdpi), so sizes set in pixels draw as on a phone.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [PhoneRecorder::class])
class StartApp {
    @Test
    fun start() {
        server.StubServer.start()
        // The host's media player plays each address as a one-second sound, as long as the server stand-in's tones.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0) }
        // The user answers "allow" to the permissions the app asks for.
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val asked = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions
        org.robolectric.Shadows.shadowOf(app).grantPermissions(*asked.orEmpty())
        val screen = Screen.launcher(agree = false)
        var shot = 0
        fun show(title: String) {
            screen.print(title)
            screen.savePng(File("target/screens/${shot++}.png"))
        }
        show("start")
        val steps = System.getProperty("steps")?.takeIf { it.isNotBlank() } ?: return
        File(steps).readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("//") }.forEach { line ->
            val (cmd, rest) = (line.split(" ", limit = 2) + "").let { it[0] to it[1] }
            when (cmd) {
                "click" -> screen.click(rest)
                "type" -> rest.split(" ", limit = 2).let { screen.type(it[0], it.getOrElse(1) { "" }) }
                "back" -> screen.back()
                "wait" -> screen.pause(rest.toLong())
                "open" -> rest.split(Regex(" (?=[\\w.]+(:[\\w.]+)?=)")).let { args ->
                    val intent = android.content.Intent().setClassName(app, args[0])
                    args.drop(1).forEach { arg ->
                        val (key, type) = arg.substringBefore("=").split(":").let { it[0] to it.getOrNull(1) }
                        val value = arg.substringAfter("=")
                        when (type) {
                            null -> intent.putExtra(key, value)
                            "int" -> intent.putExtra(key, value.toInt())
                            else -> when (val bean = com.google.gson.Gson().fromJson(value, Class.forName(type))) {
                                is android.os.Parcelable -> intent.putExtra(key, bean)
                                else -> intent.putExtra(key, bean as java.io.Serializable)
                            }
                        }
                    }
                    screen.open(intent)
                }
                else -> error("unknown step: $line")
            }
            show(line)
        }
    }
}
